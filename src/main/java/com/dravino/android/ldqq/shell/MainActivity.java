/*
 * Hosts four tab fragments in a ViewPager that a RadioGroup switches, and on first launch shows a
 * privacy dialog over a covering layer. Whether the dialog appears depends on the "isFirst" value
 * in SPUtils. Accepting hides the layer and saves 1, declining ends the process, and the two links
 * open WebViewActivity with a URL extra. Tabs rb_1 to rb_4 map to pages 0 to 3.
 */
package com.dravino.android.ldqq.shell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.dravino.android.ldqq.shell.activity.WebViewActivity;
import com.dravino.android.ldqq.shell.base.BaseFragmentPagerAdapter;
import com.dravino.android.ldqq.shell.constant.Constant;
import com.dravino.android.ldqq.shell.dialog.PrivateDialog;
import com.dravino.android.ldqq.shell.fragment.HomeFragment;
import com.dravino.android.ldqq.shell.fragment.MineFragment;
import com.dravino.android.ldqq.shell.fragment.RecommendFragment;
import com.dravino.android.ldqq.shell.fragment.SortFragment;
import com.dravino.android.ldqq.shell.util.SPUtils;
import com.dravino.android.ldqq.shell.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

	private ViewPager viewPager;
	private int first;
	/**
	 * Reassigned to the application context on every onCreate, so it is only set once this
	 * activity has been created.
	 */
	public static Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		appContext = getApplicationContext();

		// isFirst defaults to 0, so the dialog shows until accepting stores 1.
		first = SPUtils.getInstance().getInt("isFirst",0);

		FrameLayout bgLayout = findViewById(R.id.frame_layout);
		// The covering frame stays visible behind the dialog until the user accepts, so the tabs
		// underneath can't be used before then.
		if (first == 0){
			bgLayout.setVisibility(View.VISIBLE);
			PrivateDialog.getInstance().showConnectDialog(MainActivity.this);
			PrivateDialog.getInstance().setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
				@Override
				public void cancelClick() {
					PrivateDialog.getInstance().dismiss();
					finish();
					// Besides finishing the activity, System.exit(0) ends the whole process, so
					// declining leaves nothing of the app running.
					System.exit(0);
				}

				@Override
				public void sureClick() {
					bgLayout.setVisibility(View.GONE);
					// This branch runs only when first was 0, so it becomes 1 here, and saving it
					// sends every later launch to the else branch.
					first++;
					SPUtils.getInstance().save("isFirst",first);
					PrivateDialog.getInstance().dismiss();
				}

				@Override
				public void userClick() {
					Intent intent = new Intent(MainActivity.this,WebViewActivity.class);
					intent.putExtra("webUrl",Constant.privacyUrl);
					startActivity(intent);
				}

				@Override
				public void termsClick() {
					Intent intent = new Intent(MainActivity.this,WebViewActivity.class);
					intent.putExtra("webUrl",Constant.serviceUrl);
					// Only the terms link adds type=1; the privacy link sends the URL alone.
					intent.putExtra("type",1);
					startActivity(intent);
				}
			});
		}else {
			bgLayout.setVisibility(View.GONE);
		}

		viewPager = findViewById(R.id.view_pager);
		// With four pages, a limit of 3 keeps every fragment alive from any page, so switching
		// tabs never recreates one.
		viewPager.setOffscreenPageLimit(3);
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new HomeFragment());
		fragments.add(new RecommendFragment());
		fragments.add(new SortFragment());
		fragments.add(new MineFragment());
		BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);

		FrameLayout parentLayout = findViewById(R.id.parent_layout);
		// Turning off fitsSystemWindows lets the parent layout draw under the status bar instead
		// of being padded below it.
		parentLayout.setFitsSystemWindows(false);
		StatusBarUtil.transparencyBar(MainActivity.this);
		RadioGroup radioGroup = findViewById(R.id.rg_tab);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// The boolean false switches pages without the smooth-scroll animation, so a tap
				// jumps straight to the page.
				if (checkedId == R.id.rb_1) {
					viewPager.setCurrentItem(0,false);
				} else if (checkedId == R.id.rb_2) {
					viewPager.setCurrentItem(1,false);
				} else if (checkedId == R.id.rb_3) {
					viewPager.setCurrentItem(2,false);
				} else if (checkedId == R.id.rb_4) {
					viewPager.setCurrentItem(3,false);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The dialog is one for the process, so it lets go of this screen's listener and window.
		PrivateDialog.getInstance().setOnTipItemClickListener(null).dismiss();
		super.onDestroy();
	}
}
