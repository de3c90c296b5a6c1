package com.fenvetec.yaiqt.celia;

import mobile.rangefinder.expert.R;

/**
 * View ids the Kotlin screens look up; each is the R.id of the same name.
 */
public final class ViewIds {
    public static final int ad_container = R.id.ad_container;
    public static final int backButton = R.id.backButton;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int beautyButton = R.id.beautyButton;
    public static final int cameraButton = R.id.cameraButton;
    public static final int cameraContainer = R.id.cameraContainer;
    public static final int compass_topbar = R.id.compass_topbar;
    public static final int decibel_topbar = R.id.decibel_topbar;
    public static final int edinput = R.id.edinput;
    public static final int emptyView = R.id.emptyView;
    public static final int firstAdContainer = R.id.firstAdContainer;
    public static final int fl_ad1 = R.id.fl_ad1;
    public static final int fl_ad2 = R.id.fl_ad2;
    public static final int fl_camera = R.id.fl_camera;
    public static final int flashButton = R.id.flashButton;
    public static final int flashlight_back = R.id.flashlight_back;
    public static final int flipButton = R.id.flipButton;
    public static final int freezeButton = R.id.freezeButton;
    public static final int gradienter_back = R.id.gradienter_back;
    public static final int gradienter_view = R.id.gradienter_view;
    public static final int iv_compass_pointer = R.id.iv_compass_pointer;
    public static final int iv_decibel_pointer = R.id.iv_decibel_pointer;
    public static final int iv_flashlight = R.id.iv_flashlight;
    public static final int iv_kakemono = R.id.iv_kakemono;
    public static final int level_view = R.id.level_view;
    public static final int lightButton = R.id.lightButton;
    public static final int lightSeekBar = R.id.lightSeekBar;
    public static final int lockButton = R.id.lockButton;
    public static final int mirrorContainer = R.id.mirrorContainer;
    public static final int pager = R.id.pager;
    public static final int protractorView = R.id.protractorView;
    public static final int qib_camera = R.id.qib_camera;
    public static final int resetButton = R.id.resetButton;
    public static final int rotateBackwardButton = R.id.rotateBackwardButton;
    public static final int rotateForwardButton = R.id.rotateForwardButton;
    public static final int rulerView = R.id.rulerView;
    public static final int rv = R.id.rv;
    public static final int secondAdContainer = R.id.secondAdContainer;
    public static final int surface = R.id.surface;
    public static final int tabSegment = R.id.tabSegment;
    public static final int topbar = R.id.topbar;
    public static final int tv_compass = R.id.tv_compass;
    public static final int tv_decibel = R.id.tv_decibel;
    public static final int tv_decibel_average = R.id.tv_decibel_average;
    public static final int tv_decibel_max = R.id.tv_decibel_max;
    public static final int tv_decibel_min = R.id.tv_decibel_min;
    public static final int tv_dqdw = R.id.tv_dqdw;
    public static final int tv_gradienter1 = R.id.tv_gradienter1;
    public static final int tv_gradienter2 = R.id.tv_gradienter2;
    public static final int tv_kakemono = R.id.tv_kakemono;
    public static final int tv_level_x = R.id.tv_level_x;
    public static final int tv_level_y = R.id.tv_level_y;
    public static final int tv_mb = R.id.tv_mb;
    public static final int unitGroup = R.id.unitGroup;
    public static final int v_kakemono_bg = R.id.v_kakemono_bg;
    public static final int zoomInButton = R.id.zoomInButton;
    public static final int zoomOutButton = R.id.zoomOutButton;
}
