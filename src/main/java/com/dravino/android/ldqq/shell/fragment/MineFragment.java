/*
 * Builds the "mine" page. Four rows open web pages or the collection list. On phones whose brand
 * name contains "vivo", the page also shows the WeChat login state and offers logout and
 * unregister. On other phones those two buttons stay hidden and setUserInfo is never called. Login
 * state is read through UnityNative and binding goes through XSBusiSdk. After logout, unregister
 * or a successful bind, the header is refreshed after a one-second delay.
 */
package com.dravino.android.ldqq.shell.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.dravino.android.ldqq.shell.R;
import com.dravino.android.ldqq.shell.activity.CollectionListActivity;
import com.dravino.android.ldqq.shell.activity.WebViewActivity;
import com.dravino.android.ldqq.shell.constant.Constant;
import com.dravino.android.ldqq.shell.util.GlideRoundTransform;

public class MineFragment extends Fragment {

    private ImageView ivUserAvatar;
    TextView tvUserName;
    /**
     * loginSpan is the header area that starts a login when tapped while logged out.
     */
    private View loginSpan, exitView, cancelView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ldqq_mine_fragment,container,false);
        initView(view);
        return view;
    }

    private void initView(View view){

        // The three link rows pass their address to WebViewActivity under the "webUrl" extra.
        view.findViewById(R.id.ll_private).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("webUrl",Constant.privacyUrl);
            startActivity(intent);
        });

        view.findViewById(R.id.ll_user).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("webUrl",Constant.serviceUrl);
            startActivity(intent);
        });

        view.findViewById(R.id.ll_feedback).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("webUrl",Constant.feedbackUrl);
            startActivity(intent);
        });

        view.findViewById(R.id.ll_collection).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(),CollectionListActivity.class);
            startActivity(intent);
        });

        loginSpan = view.findViewById(R.id.loginSpan);
        ivUserAvatar = view.findViewById(R.id.userAvatar);
        tvUserName = view.findViewById(R.id.userName);
        exitView = view.findViewById(R.id.logout);
        cancelView = view.findViewById(R.id.unRegister);

        // Brand matching lowercases first, so "VIVO" and "vivo" both match.
        if (Build.BRAND.toLowerCase().contains("vivo")){
            exitView.setVisibility(View.VISIBLE);
            //退出登录
            exitView.setOnClickListener(v -> {
                if (UnityNative.hasRegister()) {
                    UnityNative.onUnRegisterWx();
                    showLoading("退出登录");
                    // The header is read again a second later, after the unregister call.
                    exitView.postDelayed(this::setUserInfo,1000L);
                } else {
                    Toast.makeText(getContext(), "您还未进行登录", Toast.LENGTH_SHORT).show();
                }
            });

            cancelView.setVisibility(View.VISIBLE);
            //注销用户
            cancelView.setOnClickListener(v -> {
                if (UnityNative.hasRegister()) {
                    UnityNative.onUnRegisterWx();
                    showLoading("注销用户");
                    exitView.postDelayed(this::setUserInfo,1000L);
                } else {
                    Toast.makeText(getContext(), "您还未进行登录", Toast.LENGTH_SHORT).show();
                }
            });

            // The name view is shown only in this branch, so other brands never show it.
            tvUserName.setVisibility(View.VISIBLE);

            setUserInfo();

        }else {

            exitView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);

        }
    }

    /**
     * Fills the header from the current login state. It also resets the header's click: logged in,
     * the click is removed; logged out, a tap starts a WeChat bind.
     */
    final void setUserInfo(){
        // A refresh posted before the page was left finds no page; a new page reads the state anew.
        if (!isAdded()) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(
                new GlideRoundTransform(getContext(), 180, "#ffffff", 1));
        if (UnityNative.hasRegister()) {
            String userWxName = UnityNative.getUserWxName();
            String userWxAvatar = UnityNative.getUserWxAvatar();
            // An empty name leaves whatever text the view already had.
            if (!TextUtils.isEmpty(userWxName)) {
                tvUserName.setText(userWxName);
            }
            if (!TextUtils.isEmpty(userWxAvatar)) {
                Glide.with(this).load(userWxAvatar).apply(options).into(ivUserAvatar);
            } else {
                // With no avatar address, the app icon is shown in the same rounded style.
                Glide.with(this).load(R.mipmap.ldqq_icon).apply(options).into(ivUserAvatar);
            }
            loginSpan.setOnClickListener(null);
        }else{
            tvUserName.setText("点击登录");
            loginSpan.setOnClickListener(view -> {
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        // After a bind, the header is refreshed a second later through the view's
                        // queue, so the refresh runs on the main thread.
                        tvUserName.postDelayed(() -> setUserInfo(),1000L);
                    }

                    @Override
                    public void onWxBindError(String s) {
                        // The failure toast is posted to the view so it shows on the main thread
                        // whichever thread the callback uses.
                        tvUserName.post(()->{
                            Toast.makeText(getContext(),"登录失败，请重试",Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            });
            Glide.with(this).load(R.mipmap.ldqq_icon).apply(options).into(ivUserAvatar);
        }
    }

    /**
     * Shows "已" plus the given action, for example "已退出登录", one second after the call.
     */
    private void showLoading(String message) {
        // The app's context is taken now, as the page may be gone when the toast shows.
        Context context = getActivity().getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> Toast.makeText(context, "已" + message, Toast.LENGTH_SHORT).show(),
                1000);
    }

}
