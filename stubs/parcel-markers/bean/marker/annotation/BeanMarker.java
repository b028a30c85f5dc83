// Stand-in for a minified class-level marker annotation (a renamed Parcelize marker) on beans
// that write their own writeToParcel/CREATOR; it has no effect.
package bean.marker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface BeanMarker {
}
