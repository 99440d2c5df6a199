/*
 * Reusable title bar with a back button, a centre title, and a right-hand area that can show text,
 * a single image, or an image with text or with a second image. onActivityCreated stores the host
 * activity and wires up the clickable views. Clicks reach the host through
 * TitleViewClickLinstener.disposeTitleBarBtn along with the clicked view's id, so the host tells
 * the buttons apart by id. The setters only change visibility, text and images of the injected
 * views. Several setters hide views that others show, so the last call decides what the right side
 * displays.
 */
package com.dorlatro.activitys.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.widget.R;

@AutoInjectView
@ContentView(R.layout.fragment_titlebar_layout)
public class TitleFragment extends MQBaseV4Fragment {

    /**
     * Implemented by the host activity to handle title bar clicks; resViewId is the id of the
     * clicked view.
     */
    public interface TitleViewClickLinstener{
        public void disposeTitleBarBtn(int resViewId);
    }
    RelativeLayout mainLayout;
    TextView icon_text;
    ImageView title_back,  more, nodisturbing;
    TextView title_right_text, title_text;
    private Activity mContext;
    ImageView sure,right_img;
    RelativeLayout title_rightLy;
    /**
     * When true, a back click is handed to the host instead of calling onBackPressed; it is set
     * through setOverBack.
     */
    private boolean overBack = false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(overBack){
                    // With overBack set, a back click does nothing if the host does not implement
                    // the listener.
                    if(mContext instanceof  TitleViewClickLinstener){
                        ((TitleViewClickLinstener) mContext).disposeTitleBarBtn(v.getId());
                    }
                }else{
                    // Default back action: the activity's own back handling.
                    mContext.onBackPressed();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContext instanceof  TitleViewClickLinstener){
                    ((TitleViewClickLinstener) mContext).disposeTitleBarBtn(v.getId());
                }
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContext instanceof  TitleViewClickLinstener){
                    ((TitleViewClickLinstener) mContext).disposeTitleBarBtn(v.getId());
                }

            }
        });

        // Unlike the back, sure and more listeners, these two cast without checking, so the host
        // must implement TitleViewClickLinstener whenever the right text or right image can be
        // clicked.
        title_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TitleViewClickLinstener) mContext).disposeTitleBarBtn(v.getId());
            }
        });
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TitleViewClickLinstener) mContext).disposeTitleBarBtn(v.getId());
            }
        });
    }

    public  void setHideBackImg(){
        title_back.setVisibility(View.GONE);
    }

    public  void setBackImg( int resImgId){
        title_back.setImageResource(resImgId);
    }

    public  void setCenterTitleText(String title){
        // Skips the update when the view is missing; the resource-id overload below has no such
        // check.
        if(title_text != null) {
            title_text.setText(title);
        }
    }
    public  void setCenterTitleText(int resTitleID){
        title_text.setText(resTitleID);
    }
    /**
     * Makes the title visible if it was GONE, so the caller gets a view it can style directly.
     */
    public TextView getCenterTitleTextview(){
        if(title_text.getVisibility() == View.GONE){
            title_text.setVisibility(View.VISIBLE);
        }
        return  title_text;
    }
    /**
     * Sets a blue background and white title text.
     */
    public  void setBgAndCenterTvColor(){
        mainLayout.setBackgroundColor(getResources().getColor(R.color.blue_45a7ff));
        title_text.setTextColor(getResources().getColor(R.color.white));
    }

    public  void setRightText(String title){
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText(title);
        // Showing right-hand text hides the combined image area, so this call never shows the two
        // together.
        title_rightLy.setVisibility(View.GONE);
    }
    public  void setRightText(int resTitleID){
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText(resTitleID);
        title_rightLy.setVisibility(View.GONE);
    }

    public  void setHideOrRightRightText(boolean flag){
        title_right_text.setVisibility(flag?View.VISIBLE:View.GONE);
    }
    /**
     * Hides the right text and shows the standalone right image, leaving title_rightLy as it is.
     */
    public  void setRightImg(int resTitleID){
        title_right_text.setVisibility(View.GONE);
        right_img.setVisibility(View.VISIBLE);
        right_img.setImageResource(resTitleID);
    }
    public  void setHideRightImg(){
        right_img.setVisibility(View.GONE);
    }

    /**
     * Shows the right area with icon text and the sure image and hides more; only sure has a click
     * listener, not the text.
     */
    public  void setRightTxtAndImg(String txt,int resImgId){
        title_rightLy.setVisibility(View.VISIBLE);
        sure.setVisibility(View.VISIBLE);
        icon_text.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        icon_text.setText(txt);
        sure.setImageResource(resImgId);
    }
    public  void setRightTxtAndImg(int txt,int resImgId){
        title_rightLy.setVisibility(View.VISIBLE);
        sure.setVisibility(View.VISIBLE);
        icon_text.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        icon_text.setText(txt);
        sure.setImageResource(resImgId);
    }

    /**
     * 右侧只显示一个图片，不显示文字
     */
    public  void setRightBeforeImg(int resImgId){
        title_rightLy.setVisibility(View.VISIBLE);
        // Clears the padding because only the image is shown.
        title_rightLy.setPadding(0,0,0,0);
        sure.setVisibility(View.VISIBLE);
        icon_text.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        sure.setImageResource(resImgId);
    }
    public  void serRightTwoImgs(int resImgId,int resImgId2){
        title_rightLy.setVisibility(View.VISIBLE);
        title_rightLy.setPadding(0,0,0,0);
        sure.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the text's space in the layout while both images are
        // shown.
        icon_text.setVisibility(View.INVISIBLE);
        more.setVisibility(View.VISIBLE);
        sure.setImageResource(resImgId);
        more.setImageResource(resImgId2);
    }

    public void setHideRightLayout(){
        title_rightLy.setVisibility(View.GONE);

    }

    /**
     * Read on every back click, so it can be changed at any time.
     */
    public void setOverBack(boolean overBack) {
        this.overBack = overBack;
    }

    /**
     * Reveals the right text if it was GONE before returning it; unlike setRightText, it does not
     * hide title_rightLy.
     */
    public TextView getRightTv(){
        if(title_right_text.getVisibility() == View.GONE){
            title_right_text.setVisibility(View.VISIBLE);
        }
        return  title_right_text;
    }
    /**
     * Follows the same reveal-before-return rule as getRightTv.
     */
    public ImageView getRightImg(){
        if(right_img.getVisibility() == View.GONE){
            right_img.setVisibility(View.VISIBLE);
        }
        return  right_img;
    }

    /**
     * nodisturbing gets no listener in this class; it is revealed if GONE and returned for the
     * caller to configure.
     */
    public ImageView getNodisturbing(){
        if(nodisturbing.getVisibility() == View.GONE){
            nodisturbing.setVisibility(View.VISIBLE);
        }
        return  nodisturbing;
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Exposes the root layout, the same view whose colour setBgAndCenterTvColor changes.
     */
    public RelativeLayout getMainLayout() {
        return mainLayout;
    }
}
