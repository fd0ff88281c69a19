package com.valmerex.TutwoStore.goods;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the goods-detail jobs: the detail screen opened as IntentNavigator opens it, intents
 * handed over as the system hands them, taps on views on screen.
 */
public abstract class GoodsAppTest extends AppTest {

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

    /** The detail screen of that goods, opened as IntentNavigator opens it. */
    protected GoodsDetailActivity openGoods(String goodsId) {
        IntentNavigator.go2GoodsDetail(app, goodsId);
        return openGoods(started(GoodsDetailActivity.class));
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
        for (TextView shown : find(view, TextView.class)) {
            texts.add(shown.getText().toString());
        }
        return texts;
    }

    /** Taps the view showing that text under root. */
    protected static void tap(View root, String text) {
        tap(withText(root, text));
    }

    /**
     * Taps the view on screen, then lets the main looper run what the tap posted (ButterKnife's
     * taps re-enable themselves so; a tap on a view off screen would leave them off).
     */
    protected static void tap(View view) {
        assertTrue("not on screen: " + view, view.isAttachedToWindow() && view.isShown());
        click(view);
    }
}
