/*
 * Shows the user's member cards one per page in a swipeable pager, with a row of dot indicators
 * below it. It opens on the card whose id came in the intent. initData reads the card list from
 * UserManager, wraps each card in a CardItem keyed by its index, and sets up the adapter and the
 * dots before selecting the start page. CardPagerAdapter builds each card's page the first time it
 * is requested and caches it in the CardItem. onPageSelected moves the dot highlight using
 * currentPosition as the index of the page being shown.
 */
package com.valmerex.TutwoStore.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.user.RealNameInfo;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.qrcode.CodeGenerator;
import com.ixvibex.lib.upload.CollectionUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class MemberCardPreviewActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    @Bind(R.id.member_card_preview_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.member_card_preview_dot_layout)
    LinearLayout mDotLayout;

    // -4999 means no card matching the requested id has been found yet
    private int currentPosition = -4999;
    /**
     * Index-to-card map filled in list order. Keys run from 0 to n-1 and match both pager
     * positions and dot child indices.
     */
    private LinkedHashMap<Integer, CardItem> cardItems;
    private CardPagerAdapter pagerAdapter;

    @Override
    protected BaseController createController() {
        return new BaseController(this, R.layout.act_member_card_preview);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no cards there is nothing to page through, so the activity closes before any view
        // setup.
        List<RealNameInfo> cards = UserManager.getInstance(this).getCardModelList();
        if (CollectionUtils.isEmpty(cards)) {
            finish();
            return;
        }
        String memberId = "";
        if (getIntent() != null) {
            memberId = getIntent().getStringExtra("member_card_id");
        }
        cardItems = new LinkedHashMap<>();
        for (int i = 0; i < cards.size(); i++) {
            RealNameInfo memberCard = cards.get(i);
            cardItems.put(i, new CardItem(i, memberCard));
            // Only the first matching card is taken, because the sentinel check keeps a later
            // duplicate id from moving the start page. For example, ids [A, B, B] with B requested
            // give position 1.
            if (currentPosition == -4999 && memberId.equals(memberCard.getCardId())) {
                currentPosition = i;
            }
        }
        pagerAdapter = new CardPagerAdapter();
        // Setting the off-screen limit to the card count keeps every page instantiated at once, so
        // swiping does not tear down card views.
        mViewPager.setOffscreenPageLimit(cardItems.size());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);

        // All dots share one params object with horizontal margins of the dot-space dimension. Dot
        // i stands for page i.
        LinearLayout.LayoutParams lp_dot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int space = getResources().getDimensionPixelSize(R.dimen.guide_view_dot_space);
        lp_dot.setMargins(space, 0, space, 0);
        for (int i = 0; i < cardItems.size(); i++) {
            ImageView tempImageView = new ImageView(this);
            tempImageView.setLayoutParams(lp_dot);
            tempImageView.setImageResource(R.drawable.ic_pot_normal);
            mDotLayout.addView(tempImageView);
        }
        // Falls back to the first card when no id matched. The highlight call below needs
        // currentPosition to be a valid child index.
        currentPosition = currentPosition == -4999 ? 0 : currentPosition;
        mViewPager.setCurrentItem(currentPosition);
        ((ImageView) mDotLayout.getChildAt(currentPosition)).setImageResource(R.drawable.ic_pot_highlight);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Resets the previous page's dot before highlighting the new one. It then stores the new index
     * so the next change knows which dot to reset.
     */
    @Override
    public void onPageSelected(int position) {
        ((ImageView) mDotLayout.getChildAt(currentPosition)).setImageResource(R.drawable.ic_pot_normal);
        ((ImageView) mDotLayout.getChildAt(position)).setImageResource(R.drawable.ic_pot_highlight);
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Each page's key object is the cached CardItem view itself, which isViewFromObject compares
     * by identity.
     */
    private class CardPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The CardItem keeps it, so instantiateItem can add it back
            // without inflating again.
            CardItem cardItem = cardItems.get(position);
            if (cardItem != null) {
                container.removeView(cardItem.view);
            }
        }

        @Override
        public int getCount() {
            return cardItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CardItem cardItem = cardItems.get(position);
            if (cardItem != null) {
                // A page is inflated and filled only once per card. Later requests just add the
                // stored view back to the container.
                if (cardItem.view == null) {
                    cardItem.view = LayoutInflater.from(MemberCardPreviewActivity.this).inflate(R.layout.act_member_card_preview_item, null);
                    TextView nameView = (TextView) cardItem.view.findViewById(R.id.member_card_preview_item_name);
                    TextView mobileView = (TextView) cardItem.view.findViewById(R.id.member_card_preview_item_mobile);
                    ImageView codeView = (ImageView) cardItem.view.findViewById(R.id.member_card_preview_item_code);
                    TextView numberView = (TextView) cardItem.view.findViewById(R.id.member_card_preview_item_number);
                    LinearLayout ll_card = (LinearLayout) cardItem.view.findViewById(R.id.member_card_preview_item_card_layout);

                    nameView.setText(cardItem.card.getName());
                    mobileView.setText(cardItem.card.getMobile());
                    numberView.setText(cardItem.card.getCardId());

                    // The barcode encodes the card id at the large barcode dimensions. If
                    // generation throws, the stack trace is printed and the page shows without a
                    // barcode.
                    try {
                        Bitmap bmp = CodeGenerator.createBarCode(cardItem.card.getCardId(), MemberCardPreviewActivity.this.getResources().getDimensionPixelOffset(R.dimen.member_card_barcode_big_width), MemberCardPreviewActivity.this.getResources().getDimensionPixelOffset(R.dimen.member_card_barcode_big_height));
                        codeView.setImageBitmap(bmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The background is chosen by comparing the card type string with goods-type
                    // enum names. A type matching none of ordinary, vip or electronic keeps the
                    // layout's default background.
                    if (CommerceEnums.GoodsType.ordinary.name().equals(cardItem.card.getCardType())) {
                        ll_card.setBackgroundResource(R.drawable.vip_bg_card_ordinary_big);
                    } else if (CommerceEnums.GoodsType.vip.name().equals(cardItem.card.getCardType())) {
                        ll_card.setBackgroundResource(R.drawable.vip_bg_card_vip_big);
                    } else if (CommerceEnums.GoodsType.electronic.name().equals(cardItem.card.getCardType())) {
                        ll_card.setBackgroundResource(R.drawable.vip_bg_card_electronic_big);
                    }
                }
                container.addView(cardItem.view);
                return cardItem.view;
            }
            // Reached only for a position that has no entry in cardItems.
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Pairs a card with its lazily inflated page view. view stays null until the adapter first
     * builds the page.
     */
    private final class CardItem {
        private RealNameInfo card;
        private View view;
        private int position;

        public CardItem(int position, RealNameInfo memberCard) {
            this.position = position;
            this.card = memberCard;
            this.view = null;
        }
    }
}
