/*
 * Gates clicks for signed-out users, judged by SessionManager.hasValidToken. While the user is a
 * visitor, the applyTo methods walk a view tree and, through reflection on View's hidden listener
 * fields, wrap each existing click listener in a VisitorClickListener that sends visitors to
 * sign-in instead. Views tagged by markVisitorAllowed keep their normal clicks. A hierarchy
 * listener repeats the walk when children are added or removed, and performIfNotVisitor gives the
 * same check to code paths that are not clicks.
 */
package com.syralia.cca.module.base.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.syralia.cca.comp.base.constants.OpenTypes
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.R
import java.lang.reflect.Method

object VisitorModeManager {

    /**
     * Returns true and runs done only for a signed-in user; for a visitor it returns false and
     * opens sign-in unless cancelable is false.
     */
    fun performIfNotVisitor(
        cancelable: Boolean = true,
        done: (() -> Unit)? = null
    ): Boolean {
        val b = isVisitor()
        if (b) {
            if (cancelable) {
                RouteNavigator.openSignIn(OpenTypes.openTypeOne)
            }
        } else if (b.not()) {
            done?.invoke()
        }
        return b.not()
    }

    /**
     * Tags the view and its direct children only; deeper descendants keep their own tags and are
     * still gated.
     */
    fun markVisitorAllowed(view: View?) {
        view?.let {
            it.tag = ResourceUtils.getString(R.string.base_visitor_allowed)
            if (it is ViewGroup) {
                it.children.forEach { child ->
                    child.tag = ResourceUtils.getString(R.string.base_visitor_allowed)
                }
            }
        }
    }

    class VisitorClickListener(val delegate: View.OnClickListener?) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            if (ResourceUtils.getString(R.string.base_visitor_allowed) == v?.tag) {
                delegate?.onClick(v)
            } else {
                // Visitor status is checked at click time, so a user who signs in after the tree
                // was hooked gets the wrapped listener's normal behaviour.
                if (routeIfVisitor()) return
                delegate?.onClick(v)
            }
        }
    }


    fun applyToActivity(activity: Activity) {
        val content = activity.findViewById<View>(android.R.id.content) ?: return
        applyToHierarchy(content, null)
    }

    fun applyToFragment(fragment: Fragment) {
        val root = fragment.view ?: return
        applyToHierarchy(root, fragment)
    }

    fun applyToView(view: View?) {
        if (view == null) {
            return
        }
        applyToHierarchy(view, null)
    }

    fun isVisitor() = SessionManager.hasValidToken().not()

    private fun isHookable(
        view: View
    ): Boolean {
        return true
    }

    private fun applyToHierarchy(view: View, fragment: Fragment?) {
        // Does nothing for signed-in users, so a tree applied after sign-in stays unwrapped.
        if (!isVisitor()) {
            return
        }
        if (isHookable(view)) {
            if (fragment != null) {
                // Stores the fragment under a resource-id key, apart from the plain tag that
                // markVisitorAllowed sets.
                view.setTag(visitorTagKey, fragment)
            }
            hookClickListener(view)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                applyToHierarchy(child, fragment)
            }
            // Children are hooked before the group gets this listener, which replaces any
            // hierarchy listener it already had.
            view.setOnHierarchyChangeListener(VisitorHierarchyListener())
            if (isHookable(view)) {
                hookClickListener(view)
            }
        }
    }

    // Wraps the view's current click listener, read through reflection, in a VisitorClickListener
    private fun hookClickListener(view: View) {
        try {
            val getListenerInfoMethod: Method =
                View::class.java.getDeclaredMethod("getListenerInfo")
            getListenerInfoMethod.isAccessible = true
            val listenerInfo = getListenerInfoMethod.invoke(view)
            val listenerInfoClz = Class.forName("android.view.View\$ListenerInfo")
            val clickListenerField =
                listenerInfoClz.getDeclaredField("mOnClickListener")
            clickListenerField.isAccessible = true
            val mOnClickListener = clickListenerField[listenerInfo]
            // Views with no click listener are left alone, so a listener set after this walk stays
            // unwrapped until a hierarchy change reapplies it.
            if (mOnClickListener != null) {
                clickListenerField[listenerInfo] =
                    VisitorClickListener(
                        mOnClickListener as View.OnClickListener
                    )
            }
        } catch (e: Exception) {
            // A missing hidden method or field is only logged, leaving clicks unchanged.
            e.printStackTrace()
        }
    }

    private class VisitorHierarchyListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View?, child: View?) {
            // Any child change walks the whole parent subtree again, not just the child.
            applyToView(parent)
        }

        override fun onChildViewRemoved(parent: View?, child: View?) {
            applyToView(parent)
        }
    }

    private fun routeIfVisitor(): Boolean {
        val b = isVisitor()
        if (b) {
            RouteNavigator.openSignIn(OpenTypes.openTypeOne)
        }
        return b
    }

    private val visitorTagKey: Int = R.string.base_visitor_allowed
    private val TAG = VisitorModeManager::class.java.simpleName
}
