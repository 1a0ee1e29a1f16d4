/*
 * Runs a four-tab bottom bar that keeps one content fragment per tab in R.id.fragment_container
 * and switches between them by hiding and showing, not by replacing. The four tab fragments are
 * created once in onCreate. Because the instance is retained, they outlive view re-creation.
 * onCreateView takes the current manager, inflates the bar, wires the four tab areas to onClick
 * and puts the first tab in place. Each tap passes the tracked current fragment mContent to
 * switchContent and then repaints all four icons and labels so only the chosen tab is highlighted.
 * jumpToTrainTab does the same for the second tab from outside the bar.
 */
package com.dralarex.educationhq.ui.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;

public class TabsFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in the constructor, so it always holds the most recently constructed instance.
     */
    public static TabsFragment mTabsFragment ;
    private FragmentManager mFragmentMan ;
    /**
     * The fragment now visible in the container. switchContent compares against it and hides it.
     * It stays null until initUI first runs, and initUI's re-creation branch hides whatever it
     * holds from the earlier view.
     */
    private Fragment mContent ;
    /**
     * The four tab fragments are created once and reused for every view. isAdded on them tells
     * whether a transaction has already placed them.
     */
    private ActivityFragment mActivityFragment ;
    private TrainFragment mTrainFragment ;
    private FoundFragment mFoundFragment;
    private MineFragment mMineFragment ;


    /**
     * Tab icons in bar order. The selected tab gets tab_active_off, tab_train_off, tab_found_press
     * or tab_mine_off, and every other tab gets its *_on drawable.
     */
    ImageView mBgOne , mBgTwo , mBgThree , mBgfour ;
    /**
     * Tab labels in bar order. The selected label uses R.color.bule and the others use
     * R.color.light_black_text.
     */
    TextView  mTvOne , mTvTwo , mTvThree , mTvFour;




    /**
     * The framework re-creates fragments through this public no-argument constructor, so the
     * static field is updated on every such re-creation as well.
     */
    public TabsFragment() {
        mTabsFragment = this ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs here and not in onCreateView because setRetainInstance(true) skips onCreate
        // when the activity is re-created. The same tab objects, still added, are then found by
        // initUI.
        mActivityFragment = new ActivityFragment();
        mTrainFragment = new TrainFragment();
        mFoundFragment  = new FoundFragment();
        mMineFragment = new MineFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // This is the manager that holds this fragment. The tabs are therefore added as its
        // siblings in R.id.fragment_container, not as children. It is fetched with each view,
        // because a retained instance outlives the activity and manager it was created with.
        mFragmentMan = getFragmentManager();
        View mainView = inflater.inflate(R.layout.fragment_tab, container, false);
        initUI(mainView);

        return mainView;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining keeps this object, its tab fragments and mContent across activity re-creation,
        // while onCreateView and initUI run again for the new view.
        setRetainInstance(true);
    }

    private void initUI(View mainView){



        mBgOne = (ImageView)mainView.findViewById(R.id.tabone);
        mBgTwo = (ImageView)mainView.findViewById(R.id.tabtwo);
        mBgThree = (ImageView)mainView.findViewById(R.id.tabthree);
        mBgfour = (ImageView)mainView.findViewById(R.id.tabfour);

        mTvOne = (TextView)mainView.findViewById(R.id.tv1);
        mTvTwo = (TextView)mainView.findViewById(R.id.tv2);
        mTvThree = (TextView)mainView.findViewById(R.id.tv3);
        mTvFour = (TextView)mainView.findViewById(R.id.tv4);




        // Clicks are taken on the surrounding *bg areas and not on the icons. onClick tells them
        // apart by these ids.
        mainView.findViewById(R.id.tabonebg).setOnClickListener(this);
        mainView.findViewById(R.id.tabtwobg).setOnClickListener(this);
        mainView.findViewById(R.id.tabthreebg).setOnClickListener(this);
        mainView.findViewById(R.id.tabfourbg).setOnClickListener(this);


        FragmentTransaction transaction = mFragmentMan.beginTransaction();
        // When the view is re-created the first tab can already be added. Adding the same
        // fragment twice throws IllegalStateException, so this branch is required. It hides the
        // tab shown until then, as the new tab bar starts on the first tab.
        if (!mActivityFragment.isAdded()){
            // commitAllowingStateLoss does not throw when the state has already been saved, but
            // the change can be lost if the activity is later restored from that state.
            transaction.add(R.id.fragment_container, mActivityFragment).commitAllowingStateLoss();
        }else{
            transaction.hide(mContent).show(mActivityFragment).commitAllowingStateLoss();
        }
        // Recorded so that the next switchContent hides the first tab.
        mContent = mActivityFragment ;

    }


    /**
     * from is expected to be the fragment now shown, and every caller here passes mContent.
     * Example: the first tab is shown and the second is tapped for the first time, so the second
     * is not added yet and gets hidden-first-then-added. Tapping the first tab again hides the
     * second, shows the first and calls its refresh.
     */
    public void switchContent(Fragment from , BaseFragment to) {
        // Only instance identity is compared. Tapping the tab that is already shown does nothing,
        // and refresh is not called either.
        if (mContent != to) {
            // mContent is updated before the transaction is built, so it names the target even
            // though the commit runs asynchronously.
            mContent = to;
            FragmentTransaction transaction = mFragmentMan.beginTransaction();

            if (!to.isAdded()) {

                // Both tabs stay attached to the container. Only visibility changes, so each keeps
                // its view and list position.
                transaction.hide(from).add(R.id.fragment_container, to).commitAllowingStateLoss();
            } else {

                transaction.hide(from).show(to).commitAllowingStateLoss();
                // Only tabs that were already added get refresh. A freshly added tab loads
                // through its own creation.
                to.refresh();
            }
        }
    }


    /**
     * Repeats the second-tab branch of onClick, so any styling change must be made in both places.
     * It calls getActivity(), so it only works while this fragment is attached.
     */
    public void jumpToTrainTab(){
        switchContent(mContent, mTrainFragment);
        mBgOne.setBackgroundResource(R.drawable.tab_active_on);
        mBgTwo.setBackgroundResource(R.drawable.tab_train_off);
        mBgThree.setBackgroundResource(R.drawable.tab_found_on);
        mBgfour.setBackgroundResource(R.drawable.tab_mine_on);

        mTvOne.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
        mTvTwo.setTextColor(getActivity().getResources().getColor(R.color.bule));;
        mTvThree.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
        mTvFour.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
    }



    @Override
    public void onClick(View v) {
        // Each case switches content first and then repaints the whole bar. Tapping the already
        // selected tab repaints it even though switchContent does nothing.
        switch (v.getId()) {
        case R.id.tabonebg:
            switchContent(mContent, mActivityFragment);

            mBgOne.setBackgroundResource(R.drawable.tab_active_off);
            mBgTwo.setBackgroundResource(R.drawable.tab_train_on);
            mBgThree.setBackgroundResource(R.drawable.tab_found_on);
            mBgfour.setBackgroundResource(R.drawable.tab_mine_on);

            mTvOne.setTextColor(getActivity().getResources().getColor(R.color.bule));;
            mTvTwo.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            mTvThree.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            mTvFour.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            break;
        case R.id.tabtwobg:
            switchContent(mContent, mTrainFragment);

            mBgOne.setBackgroundResource(R.drawable.tab_active_on);
            mBgTwo.setBackgroundResource(R.drawable.tab_train_off);
            mBgThree.setBackgroundResource(R.drawable.tab_found_on);
            mBgfour.setBackgroundResource(R.drawable.tab_mine_on);

            mTvOne.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            mTvTwo.setTextColor(getActivity().getResources().getColor(R.color.bule));;
            mTvThree.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            mTvFour.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            break;

        case R.id.tabthreebg:
            switchContent(mContent, mFoundFragment);

            mBgOne.setBackgroundResource(R.drawable.tab_active_on);
            mBgTwo.setBackgroundResource(R.drawable.tab_train_on);
            mBgThree.setBackgroundResource(R.drawable.tab_found_press);
            mBgfour.setBackgroundResource(R.drawable.tab_mine_on);
            mTvOne.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            mTvTwo.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            mTvThree.setTextColor(getActivity().getResources().getColor(R.color.bule));;
            mTvFour.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;

            break;

        case R.id.tabfourbg:
            switchContent(mContent, mMineFragment);
            mBgOne.setBackgroundResource(R.drawable.tab_active_on);
            mBgTwo.setBackgroundResource(R.drawable.tab_train_on);
            mBgThree.setBackgroundResource(R.drawable.tab_found_on);
            mBgfour.setBackgroundResource(R.drawable.tab_mine_off);
            mTvOne.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            mTvTwo.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            mTvThree.setTextColor(getActivity().getResources().getColor(R.color.light_black_text));;
            mTvFour.setTextColor(getActivity().getResources().getColor(R.color.bule));;
            break;

        // Any other view routed here is ignored.
        default:
            break;
       }
    }





	/**
	 * Both lifecycle overrides only delegate to the superclass.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


}
