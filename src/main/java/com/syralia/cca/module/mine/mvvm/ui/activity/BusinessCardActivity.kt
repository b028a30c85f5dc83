/*
 * Shows a business card. setupView styles the toolbar, attaches a do-nothing listener to its right
 * text, and fills a BusinessCardVO. Only the avatar comes from the stored current user, and every
 * other field is fixed sample text. The card view gets the filled object. No view model class is
 * supplied, and views are found through a lazily created id-to-view cache.
 */
package com.syralia.cca.module.mine.mvvm.ui.activity

import android.os.Bundle
import android.view.View
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.vo.BusinessCardVO
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.view.PopupHost
import com.syralia.cca.module.mine.databinding.MineActivityBusinessCardBinding

@Deprecated("被需求砍掉了")
class BusinessCardActivity  : BaseMvvmActivity<MineActivityBusinessCardBinding, AbstractViewModel>() {


    override fun getBindingClass(): Class<MineActivityBusinessCardBinding> {
        return MineActivityBusinessCardBinding::class.java
    }

    override fun getViewModelClass(): Class<AbstractViewModel>? {
        return null
    }

    override fun setupView(savedInstanceState: Bundle?) {
        vb.toolbar.applyStyle(
            BaseApplication.getAppContext(),
            PopupHost.getStyles()[1]
        )
        // A stateless singleton listener, so clicks on the right text have no effect.
        vb.toolbar.setRightTextClickListener(NoOpClickListener)
        // Looked up by the id held in AppConfigManager; only its avatar is used below.
        val currentUser =
            AppDatabase.getUserRepository().getUser(AppConfigManager.getInstance().currentUserId)
        val vo = BusinessCardVO().apply {
            avatar = currentUser.avatar
            name = "Jordan"
            id = "1234"
            location = "中国-广州"
            company = "示例科技"
            companyJob = "CTO"
            commerce = "SampleGuild"
            commerceJob = "讲师"
            professionJob = "互联网"
            profession = "所在领域"
        }
        // The activity itself is passed along with the filled object.
        vb.businessCardView.setData(this, vo)
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }

    }

    private var viewCache85: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache85?.clear()
    }

   /**
    * The map is created on first call. A miss calls findViewById and caches the result, even null,
    * which is looked up again next time.
    */
   override fun getCachedView(id: Int): View? {
        if (viewCache85 == null) {
            viewCache85 = HashMap()
        }
        var view = viewCache85?.get(id)
        if (view == null) {
            view = findViewById<View?>(id)
            viewCache85!![id] = view
        }
        return view
    }


}
