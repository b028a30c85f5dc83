// Stand-in for Luban (top.zibin:Luban), which no registry serves.
package top.zibin.luban;

/** Says whether the image at this path is to be compressed (false: it is passed on as it is). */
public interface CompressionPredicate {
    boolean apply(String path);
}
