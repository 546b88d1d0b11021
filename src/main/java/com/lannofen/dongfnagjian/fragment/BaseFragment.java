/*
 * Base fragment that folds setUserVisibleHint, onResume, onHiddenChanged and onStop into one pair
 * of onShow and onHide hooks. It uses two flags so that repeated signals of the same kind call a
 * hook only once. It also builds appPreferences in onCreateView, keeps the attached activity, and
 * runs at most one location session, which onStop ends.
 */
package com.lannofen.dongfnagjian.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannofen.dongfnagjian.location.LocationCallBack;
import com.lannofen.dongfnagjian.location.MapLocationHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import net.grandcentrix.tray.AppPreferences;

public class BaseFragment extends Fragment {
    public Activity mActivity;
    /**
     * Set while shown: onShow has run and onHide has not yet run again.
     */
    private AtomicBoolean showLock = new AtomicBoolean(false);
    private AtomicBoolean hideLock = new AtomicBoolean(false);

    /**
     * Null until onCreateView runs, so subclasses call super.onCreateView before reading it.
     */
    public AppPreferences appPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 读取本地内存
        appPreferences = new AppPreferences(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    MapLocationHelper helper;

    /**
     * 开始定位
     */
    public void startLocation(LocationCallBack locationCallBack) {
        // Only one locating session runs at a time. onStop clears helper, so a later call
        // starts locating again.
        if (helper == null) {
            // While a session runs, a later call's callback is ignored; the first callback keeps
            // receiving results.
            helper = new MapLocationHelper(getActivity().getApplicationContext(), locationCallBack);
            helper.startMapLocation();
        }
    }

    public void onShow() {

    }

    public void onHide() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            handleShow();
        } else {
            handleHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            handleShow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handleHide();
        if (helper != null) {
            //这里我把销毁定位写在了 onStop 里
            helper.stopMapLocation();
            helper = null;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Ignored unless resumed; a fragment that is not resumed gets its show signal from
        // onResume instead.
        if (isResumed()) {
            if (hidden) {
                handleHide();
            } else {
                handleShow();
            }
        }
    }

    /**
     * Both flags start false. On show, showLock is set, onShow runs and hideLock is cleared, so a
     * second show returns early. A hide then sets hideLock, runs onHide and clears showLock, so
     * the next show runs again. A hide before any show still runs onHide.
     */
    public final void handleShow() {
        if (showLock.get()) {
            return;
        }
        showLock.compareAndSet(false, true);
        onShow();
        hideLock.compareAndSet(true, false);
    }

    public final void handleHide() {
        if (hideLock.get()) {
            return;
        }
        hideLock.compareAndSet(false, true);
        onHide();
        showLock.compareAndSet(true, false);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }
}
