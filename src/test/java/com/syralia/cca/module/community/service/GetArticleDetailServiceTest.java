package com.syralia.cca.module.community.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.community.mvp.ui.activity.ArticleDetailActivity;
import com.syralia.cca.module.community.mvp.ui.activity.TopicScreensTest;
import com.syralia.cca.module.community.mvp.ui.fragment.VerticalPageArticleFragment;
import com.syralia.cca.module.community.remote.ArticleApi;
import com.syralia.cca.module.moment.api.MomentApiProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;

/** The article-detail route fetches an article from the back-end, with its counts, keeps it on the device and opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class GetArticleDetailServiceTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Test
    public void theFetchedArticleIsSavedOnTheDeviceAndOpened() throws Exception {
        RemoteRig.signedIn("+85510007001", "Dara");
        TopicScreensTest.online();
        long id = Long.parseLong(MomentApiProvider.getMomentApi().publishArticle(RequestBodyFactory.jsonBody(
                "{\"content\":\"Morning at the river\",\"type\":1,\"visibility\":1}")).blockingFirst().getData());
        ArticleApi articles = new ArticleApi();
        articles.likeArticle(id).blockingFirst();
        articles.publishComment(id, "Lovely light").blockingFirst();
        articles.fetchShare(id).blockingFirst();

        // The route only starts the service; running it here writes the database before queryById
        // reads it.
        RouteNavigator.fetchArticleDetail(id);
        runStartedIntentService(GetArticleDetailService.class);

        List<Article> saved = AppDatabase.getArticleRepository().queryById(id);
        assertEquals(1, saved.size());
        assertEquals("Morning at the river", saved.get(0).getContent());
        assertEquals(1, saved.get(0).getStatis().getTotalLikes());
        assertEquals(1, saved.get(0).getStatis().getTotalComments());
        assertEquals(1, saved.get(0).getStatis().getTotalShares());
        // The service started this screen; open fails unless the next started activity is
        // ArticleDetailActivity.
        ArticleDetailActivity detail = TopicScreensTest.open(ArticleDetailActivity.class);
        // The screen's first fragment is the vertical pager, and the first item of its adapter
        // must be the fetched article.
        assertEquals(id, ((VerticalPageArticleFragment) detail.getSupportFragmentManager().getFragments().get(0))
                .getAdapter().getData().get(0).getId());
        android.widget.TextView likes = detail.findViewById(com.syralia.cca.module.community.R.id.like_num_tv);
        android.widget.TextView comments = detail.findViewById(com.syralia.cca.module.community.R.id.comment_tv);
        // Both texts are joined with a space, so this one assert needs the like count "1" and the
        // comment count "1".
        assertEquals("1 1", likes.getText() + " " + comments.getText());
    }

    @Test
    public void anUnknownArticleSavesNothing() throws Exception {
        RemoteRig.signedIn("+85510007002", "Sok");

        RouteNavigator.fetchArticleDetail(987654L);
        runStartedIntentService(GetArticleDetailService.class);

        // An unknown id leaves an empty list for that id, not a row holding empty fields.
        assertTrue(AppDatabase.getArticleRepository().queryById(987654L).isEmpty());
    }

    /** Plays the system's part: the started IntentService handles its intent on its worker thread. */
    static void runStartedIntentService(Class<? extends IntentService> cls) throws Exception {
        // Idling first lets the route's posted work run, so the start of the service is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(RemoteRig.app()).getNextStartedService();
        assertNotNull("a service was started", start);
        assertEquals(cls.getName(), start.getComponent().getClassName());
        // create() runs only onCreate, so the intent is not handled yet.
        IntentService service = Robolectric.buildService(cls, start).create().get();
        // onHandleIntent is protected on IntentService, so it is looked up there, made accessible
        // and called with the same start intent.
        Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(service, start);
        // Runs what the service posted back to the main looper, such as the start of a screen or a
        // toast.
        ShadowLooper.idleMainLooper();
    }
}
