package com.valmerex.TutwoStore.goods;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the goods-detail jobs: the detail screen opened as IntentNavigator opens it, requests
 * run to read what the server now holds, intents handed over as the system hands them.
 */
public abstract class GoodsAppTest extends AppTest {

    /** The intent the app last started from a context that is not a screen (the application). */
    protected Intent startedFromApp() {
        Intent intent = shadowOf((Application) app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The detail screen for an intent built by IntentNavigator, once it shows the goods or closed. */
    protected GoodsDetailActivity openGoods(Intent intent) {
        final GoodsDetailActivity detail = start(GoodsDetailActivity.class, relayed(intent));
        waitFor("goods detail", new Condition() {
            public boolean holds() {
                View title = detail.findViewById(R.id.frg_goods_detail_title_tv);
                return detail.isFinishing() || title != null && ((TextView) title).length() > 0;
            }
        });
        settle();
        return detail;
    }

    /** Runs the request as the app's loader does; returns it once the server answered. */
    protected <T extends ApiRequest> T load(T request) {
        final boolean[] done = new boolean[1];
        new DataLoader().loadData(request, new LoadListener() {
            @Override
            public void onLoadSuccess(ApiRequest api) {
                done[0] = true;
            }

            @Override
            public void onLoadFailure(Throwable error, ApiRequest api) {
                done[0] = true;
            }
        });
        waitFor(request.getURL(), new Condition() {
            public boolean holds() {
                return done[0];
            }
        });
        return request;
    }

    /** The intent as the started screen gets it: written to a parcel and read back, as the system does. */
    protected Intent relayed(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(app.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** The started screen built from the relayed intent (see AppTest.next). */
    protected <T extends Activity> T nextRelayed(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        shadowOf(from).getNextStartedActivity();
        if (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", expected " + type.getName());
        }
        return start(type, relayed(intent));
    }

    /** Every text shown under the view, depth first. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The visible view under root showing exactly that text. */
    protected static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing that text under root. */
    protected static void tap(View root, String text) {
        View view = viewWithText(root, text);
        assertNotNull("no view shows " + text, view);
        tap(view);
    }

    /**
     * Taps the view on screen, then lets the main looper run what the tap posted (ButterKnife's
     * taps re-enable themselves so; a tap on a view off screen would leave them off).
     */
    protected static void tap(View view) {
        assertTrue("not on screen: " + view, view.isAttachedToWindow() && view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
