/*
 * Turns layout ids into generated binding objects for the androidx data binding framework. A
 * caller's layout id is first mapped to a dense internal number from 1 to 111 through
 * layoutIdByViewId. getDataBinder then checks the root view's tag and splits the number into
 * blocks of 50: it handles 1 to 100 in its own two switches and hands 101 to 111 to
 * createTaggedBinding. Each branch builds its binding only when the tag equals that layout's exact
 * "layout/<name>_0" string, and throws otherwise. getLayoutId works the other way, from a tag
 * string back to the caller-side id, through the LayoutTagIds table, so both static tables must
 * list the same ids. collectDependencies supplies two further mappers from other modules.
 */
package com.tordenix.server.ctskong.defender;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.main.feature.layout.databinding.ActivityChargingBinding;
import app.ui.main.feature.layout.databinding.FragmentVirusResultLayoutBinding;
import app.ui.main.feature.layout.databinding.ItemFmImageVideoBinding;
import app.ui.main.feature.layout.databinding.OutsideDialogLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityNotificationCleaningBinding;
import app.ui.main.feature.layout.databinding.FragmentSpeedLayoutBinding;
import app.ui.main.feature.layout.databinding.DialogImproveSpeedBinding;
import app.ui.main.feature.layout.databinding.NewGuideLayoutBinding;
import app.ui.main.feature.layout.databinding.ItemCompleteLayoutBinding;
import app.ui.main.feature.layout.databinding.ItemCleanDisplayGroupViewBinding;
import app.ui.main.feature.layout.databinding.CompleteGuideLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityPrivacyPolicyBinding;
import app.ui.main.feature.layout.databinding.ActivityPhoneLightenLayoutBinding;
import app.ui.main.feature.layout.databinding.LockTimeItemLayoutBinding;
import app.ui.main.feature.layout.databinding.FragmentCompleteLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityDuplicatePreviewFileBinding;
import app.ui.main.feature.layout.databinding.FragmentVideoDetailBinding;
import app.ui.main.feature.layout.databinding.ItemDupliateFileLayoutBinding;
import app.ui.main.feature.layout.databinding.FragmentScreenLockerSecondBinding;
import app.ui.main.feature.layout.databinding.FragmentFuncBinding;
import app.ui.main.feature.layout.databinding.ItemAntiVirusResultBinding;
import app.ui.main.feature.layout.databinding.OutsideInstallAppLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityDuplicateFileBinding;
import app.ui.main.feature.layout.databinding.FragmentNotificationGuideBinding;
import app.ui.main.feature.layout.databinding.ActivityNotificationCleanBinding;
import app.ui.main.feature.layout.databinding.ActivityWifiAccelerateBinding;
import app.ui.main.feature.layout.databinding.DialogVirusScanBinding;
import app.ui.main.feature.layout.databinding.ActivityFmPreviewBinding;
import app.ui.main.feature.layout.databinding.DialogDeleteConfirmLayoutBinding;
import app.ui.main.feature.layout.databinding.DialogChargingLockCloseBinding;
import app.ui.main.feature.layout.databinding.DialogPolicyGuideAgreeBinding;
import app.ui.main.feature.layout.databinding.ItemFmFilePreviewBinding;
import app.ui.main.feature.layout.databinding.FragmentVirusCleanLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityFragmentContainerBinding;
import app.ui.main.feature.layout.databinding.DialogWifiStateBinding;
import app.ui.main.feature.layout.databinding.ActivityFmImageVideoBinding;
import app.ui.main.feature.layout.databinding.DialogImproveSafeBinding;
import app.ui.main.feature.layout.databinding.ItemCleanExpandItemViewBinding;
import app.ui.main.feature.layout.databinding.FragmentNewCleanUpBinding;
import app.ui.main.feature.layout.databinding.HomeSpeedBigLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityGarbageCleanBinding;
import app.ui.main.feature.layout.databinding.ItemMemoryAccelerateBinding;
import app.ui.main.feature.layout.databinding.ItemFirstAppBinding;
import app.ui.main.feature.layout.databinding.FragmentFileManagerBinding;
import app.ui.main.feature.layout.databinding.DialogExitFuncBinding;
import app.ui.main.feature.layout.databinding.ActivityMemoryAccelerateBinding;
import app.ui.main.feature.layout.databinding.DialogOptimizeBinding;
import app.ui.main.feature.layout.databinding.ActivityCleanFinishAdBinding;
import app.ui.main.feature.layout.databinding.HomeAdLayoutBinding;
import app.ui.main.feature.layout.databinding.DialogPolicyGuideBinding;
import app.ui.main.feature.layout.databinding.FragmentCleanDisplayBinding;
import app.ui.main.feature.layout.databinding.CleanExpandItemLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityBatteryOptimizationBinding;
import app.ui.main.feature.layout.databinding.ActivityPermissionsSettingBinding;
import app.ui.main.feature.layout.databinding.ActivityAntiVirusBinding;
import app.ui.main.feature.layout.databinding.ItemDuplicateTopLayoutBinding;
import app.ui.main.feature.layout.databinding.ItemCleanDisplayChildViewBinding;
import app.ui.main.feature.layout.databinding.ActivityScreenLockerNewBinding;
import app.ui.main.feature.layout.databinding.FragmentLockerFirstBinding;
import app.ui.main.feature.layout.databinding.ActivityFeedbackBinding;
import app.ui.main.feature.layout.databinding.FragmentVideoCleanLayoutBinding;
import app.ui.main.feature.layout.databinding.FragmentGcLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivitySettingsBinding;
import app.ui.main.feature.layout.databinding.FragmentUserLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityCoolDownBinding;
import app.ui.main.feature.layout.databinding.PowerOptimizeLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityScreenLockerBinding;
import app.ui.main.feature.layout.databinding.TitleWhiteLayoutBinding;
import app.ui.main.feature.layout.databinding.LockScreenTimeLayoutBinding;
import app.ui.main.feature.layout.databinding.FragmentVideoCleanInnerBinding;
import app.ui.main.feature.layout.databinding.ActivityBatteryOptimizingBinding;
import app.ui.main.feature.layout.databinding.DialogExitVirusBinding;
import app.ui.main.feature.layout.databinding.FragmentHomeSpeedBinding;
import app.ui.main.feature.layout.databinding.ActivityAboutBinding;
import app.ui.main.feature.layout.databinding.ActivityVideoBinding;
import app.ui.main.feature.layout.databinding.HomeSpeedSmallLayoutBinding;
import app.ui.main.feature.layout.databinding.DialogOpenPermBinding;
import app.ui.main.feature.layout.databinding.FragmentNewCleanBinding;
import app.ui.main.feature.layout.databinding.DialogExitCleanBinding;
import app.ui.main.feature.layout.databinding.ActivityCompleteBinding;
import app.ui.main.feature.layout.databinding.DialogUsePermissionBinding;
import app.ui.main.feature.layout.databinding.UnlockRedPackeyLayoutBinding;
import app.ui.main.feature.layout.databinding.FuncItemLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityWifiChannelOptimizateBinding;
import app.ui.main.feature.layout.databinding.FragmentWxCleanLayoutBinding;
import app.ui.main.feature.layout.databinding.DialogConfirmStopBinding;
import app.ui.main.feature.layout.databinding.FragmentHomeBinding;
import app.ui.main.feature.layout.databinding.FragmentAntiVirusLayoutBinding;
import app.ui.main.feature.layout.databinding.FragmentNotificationCollectBinding;
import app.ui.main.feature.layout.databinding.ActivityMainBinding;
import app.ui.main.feature.layout.databinding.PowerSaveLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityAccelerateBinding;
import app.ui.main.feature.layout.databinding.CleanItemLayoutBinding;
import app.ui.main.feature.layout.databinding.ItemDuplicateContentBinding;
import app.ui.main.feature.layout.databinding.DialogProgressBinding;
import app.ui.main.feature.layout.databinding.ActivitySplashBinding;
import app.ui.main.feature.layout.databinding.DialogStoragePermissionBinding;
import app.ui.main.feature.layout.databinding.ActivityAshRemovalBinding;
import app.ui.main.feature.layout.databinding.ActivityAppExitAdBinding;
import app.ui.main.feature.layout.databinding.WxCleanItemLayoutBinding;
import app.ui.main.feature.layout.databinding.FmNewsBinding;
import app.ui.main.feature.layout.databinding.CompleteImgLayoutBinding;
import app.ui.main.feature.layout.databinding.VideoDetailItemLayoutBinding;
import app.ui.main.feature.layout.databinding.OutsideWifiDialogLayoutBinding;
import app.ui.main.feature.layout.databinding.DialogPermRepairBinding;
import app.ui.main.feature.layout.databinding.FragmentChargingBinding;
import app.ui.main.feature.layout.databinding.FileVideoItemBinding;
import app.ui.main.feature.layout.databinding.ItemFmOtherFileBinding;
import app.ui.main.feature.layout.databinding.ItemFmCleanLayoutBinding;
import app.ui.main.feature.layout.databinding.ActivityLockInitBinding;
import app.ui.main.feature.layout.databinding.VideoCleanItemLayoutBinding;

import app.util.common.shared.CommonUtils;

/**
 * All state lives in the two static tables, which static initializers fill once when the class
 * loads; the shown methods only read them, and instances keep no fields of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run densely from 1 to 111 in alphabetical order of layout name. The switch
   * cases below use the same literal numbers rather than these names, so renumbering a constant
   * without its case label would pair a key with the wrong binding class.
   */
  private static final int LAYOUT_ACTIVITYABOUTLAYOUT = 1;
  private static final int LAYOUT_ACTIVITYACCELERATELAYOUT = 2;
  private static final int LAYOUT_ACTIVITYANTIVIRUS = 3;
  private static final int LAYOUT_ACTIVITYAPPEXITAD = 4;
  private static final int LAYOUT_ACTIVITYASHREMOVAL = 5;
  private static final int LAYOUT_ACTIVITYBATTERYOPTIMIZATION = 6;
  private static final int LAYOUT_ACTIVITYBATTERYOPTIMIZING = 7;
  private static final int LAYOUT_ACTIVITYCHARGING = 8;
  private static final int LAYOUT_ACTIVITYCLEANFINISHAD = 9;
  private static final int LAYOUT_ACTIVITYCOMPLETE = 10;
  private static final int LAYOUT_ACTIVITYCOOLDOWN = 11;
  private static final int LAYOUT_ACTIVITYDUPLICATEFILE = 12;
  private static final int LAYOUT_ACTIVITYDUPLICATEPREVIEWFILE = 13;
  private static final int LAYOUT_ACTIVITYFEEDBACK = 14;
  private static final int LAYOUT_ACTIVITYFMIMAGEVIDEO = 15;
  private static final int LAYOUT_ACTIVITYFMPREVIEW = 16;
  private static final int LAYOUT_ACTIVITYFRAGMENTCONTAINER = 17;
  private static final int LAYOUT_ACTIVITYGARBAGECLEAN = 18;
  private static final int LAYOUT_ACTIVITYLOCKINIT = 19;
  /**
   * 20 is the number reached from key 2131492918, and it is what getDataBinder switches on to
   * build ActivityMainBinding.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 20;
  private static final int LAYOUT_ACTIVITYMEMORYACCELERATE = 21;
  private static final int LAYOUT_ACTIVITYNOTIFICATIONCLEAN = 22;
  private static final int LAYOUT_ACTIVITYNOTIFICATIONCLEANING = 23;
  private static final int LAYOUT_ACTIVITYPERMISSIONSSETTING = 24;
  private static final int LAYOUT_ACTIVITYPHONELIGHTENLAYOUT = 25;
  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 26;
  private static final int LAYOUT_ACTIVITYSCREENLOCKER = 27;
  private static final int LAYOUT_ACTIVITYSCREENLOCKERNEW = 28;
  private static final int LAYOUT_ACTIVITYSETTINGS = 29;
  private static final int LAYOUT_ACTIVITYSPLASH = 30;
  private static final int LAYOUT_ACTIVITYVIDEO = 31;
  private static final int LAYOUT_ACTIVITYWIFIACCELERATE = 32;
  private static final int LAYOUT_ACTIVITYWIFICHANNELOPTIMIZATE = 33;
  /**
   * From 34 on, the names leave the activity layouts; the first dispatch block still covers
   * everything up to 50.
   */
  private static final int LAYOUT_CLEANEXPANDITEMLAYOUT = 34;
  private static final int LAYOUT_CLEANITEMLAYOUT = 35;
  private static final int LAYOUT_COMPLETEGUIDELAYOUT = 36;
  private static final int LAYOUT_COMPLETEIMGLAYOUT = 37;
  private static final int LAYOUT_DIALOGCHARGINGLOCKCLOSE = 38;
  private static final int LAYOUT_DIALOGCONFIRMSTOP = 39;
  private static final int LAYOUT_DIALOGDELETECONFIRMLAYOUT = 40;
  private static final int LAYOUT_DIALOGEXITCLEAN = 41;
  private static final int LAYOUT_DIALOGEXITFUNC = 42;
  private static final int LAYOUT_DIALOGEXITVIRUS = 43;
  private static final int LAYOUT_DIALOGIMPROVESAFE = 44;
  private static final int LAYOUT_DIALOGIMPROVESPEED = 45;
  private static final int LAYOUT_DIALOGOPENPERM = 46;
  private static final int LAYOUT_DIALOGOPTIMIZE = 47;
  private static final int LAYOUT_DIALOGPERMREPAIR = 48;
  private static final int LAYOUT_DIALOGPOLICYGUIDE = 49;
  private static final int LAYOUT_DIALOGPOLICYGUIDEAGREE = 50;
  /**
   * 51 begins the second dispatch block, because (51 - 1) / 50 = 1 in getDataBinder.
   */
  private static final int LAYOUT_DIALOGPROGRESS = 51;
  private static final int LAYOUT_DIALOGSTORAGEPERMISSION = 52;
  private static final int LAYOUT_DIALOGUSEPERMISSION = 53;
  private static final int LAYOUT_DIALOGVIRUSSCAN = 54;
  private static final int LAYOUT_DIALOGWIFISTATE = 55;
  private static final int LAYOUT_FILEVIDEOITEM = 56;
  private static final int LAYOUT_FMNEWS = 57;
  private static final int LAYOUT_FRAGMENTANTIVIRUSLAYOUT = 58;
  private static final int LAYOUT_FRAGMENTCHARGING = 59;
  private static final int LAYOUT_FRAGMENTCLEANDISPLAY = 60;
  private static final int LAYOUT_FRAGMENTCOMPLETELAYOUT = 61;
  private static final int LAYOUT_FRAGMENTFILEMANAGER = 62;
  private static final int LAYOUT_FRAGMENTFUNC = 63;
  private static final int LAYOUT_FRAGMENTGCLAYOUT = 64;
  private static final int LAYOUT_FRAGMENTHOME = 65;
  private static final int LAYOUT_FRAGMENTHOMESPEED = 66;
  private static final int LAYOUT_FRAGMENTLOCKERFIRST = 67;
  private static final int LAYOUT_FRAGMENTNEWCLEAN = 68;
  private static final int LAYOUT_FRAGMENTNEWCLEANUP = 69;
  private static final int LAYOUT_FRAGMENTNOTIFICATIONCOLLECT = 70;
  private static final int LAYOUT_FRAGMENTNOTIFICATIONGUIDE = 71;
  private static final int LAYOUT_FRAGMENTSCREENLOCKERSECOND = 72;
  private static final int LAYOUT_FRAGMENTSPEEDLAYOUT = 73;
  private static final int LAYOUT_FRAGMENTUSERLAYOUT = 74;
  private static final int LAYOUT_FRAGMENTVIDEOCLEANINNER = 75;
  private static final int LAYOUT_FRAGMENTVIDEOCLEANLAYOUT = 76;
  private static final int LAYOUT_FRAGMENTVIDEODETAIL = 77;
  private static final int LAYOUT_FRAGMENTVIRUSCLEANLAYOUT = 78;
  private static final int LAYOUT_FRAGMENTVIRUSRESULTLAYOUT = 79;
  private static final int LAYOUT_FRAGMENTWXCLEANLAYOUT = 80;
  private static final int LAYOUT_FUNCITEMLAYOUT = 81;
  private static final int LAYOUT_HOMEADLAYOUT = 82;
  private static final int LAYOUT_HOMESPEEDBIGLAYOUT = 83;
  private static final int LAYOUT_HOMESPEEDSMALLLAYOUT = 84;
  private static final int LAYOUT_ITEMANTIVIRUSRESULT = 85;
  private static final int LAYOUT_ITEMCLEANDISPLAYCHILDVIEW = 86;
  private static final int LAYOUT_ITEMCLEANDISPLAYGROUPVIEW = 87;
  private static final int LAYOUT_ITEMCLEANEXPANDITEMVIEW = 88;
  private static final int LAYOUT_ITEMCOMPLETELAYOUT = 89;
  private static final int LAYOUT_ITEMDUPLIATEFILELAYOUT = 90;
  private static final int LAYOUT_ITEMDUPLICATECONTENT = 91;
  private static final int LAYOUT_ITEMDUPLICATETOPLAYOUT = 92;
  private static final int LAYOUT_ITEMFIRSTAPP = 93;
  private static final int LAYOUT_ITEMFMCLEANLAYOUT = 94;
  private static final int LAYOUT_ITEMFMFILEPREVIEW = 95;
  private static final int LAYOUT_ITEMFMIMAGEVIDEO = 96;
  private static final int LAYOUT_ITEMFMOTHERFILE = 97;
  private static final int LAYOUT_ITEMMEMORYACCELERATE = 98;
  private static final int LAYOUT_LOCKSCREENTIMELAYOUT = 99;
  /**
   * 100 is the last number in the second block: (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_LOCKTIMEITEMLAYOUT = 100;
  /**
   * 101 is the first number past the second block: (101 - 1) / 50 = 2, so getDataBinder hands it
   * to createTaggedBinding.
   */
  private static final int LAYOUT_NEWGUIDELAYOUT = 101;
  private static final int LAYOUT_OUTSIDEDIALOGLAYOUT = 102;
  private static final int LAYOUT_OUTSIDEINSTALLAPPLAYOUT = 103;
  private static final int LAYOUT_OUTSIDEWIFIDIALOGLAYOUT = 104;
  private static final int LAYOUT_POWEROPTIMIZELAYOUT = 105;
  private static final int LAYOUT_POWERSAVELAYOUT = 106;
  private static final int LAYOUT_TITLEWHITELAYOUT = 107;
  private static final int LAYOUT_UNLOCKREDPACKEYLAYOUT = 108;
  private static final int LAYOUT_VIDEOCLEANITEMLAYOUT = 109;
  private static final int LAYOUT_VIDEODETAILITEMLAYOUT = 110;
  /**
   * 111 is the largest number, so the block index computed in getDataBinder never exceeds 2; it
   * also equals the capacity given to both tables.
   */
  private static final int LAYOUT_WXCLEANITEMLAYOUT = 111;
  
  /**
   * Maps the caller's layout id to the internal number. It is public and static, so one table
   * serves every instance. The 111 is only an initial capacity and equals the number of put calls
   * below.
   */
  public static final SparseIntArray layoutIdByViewId = new SparseIntArray(111);
  
  static {
    // The keys rise in step with the constants but are not contiguous. A key with no entry, such
    // as 2131492906 between 2131492905 and 2131492907, reads back as SparseIntArray's default of
    // 0, and getDataBinder returns null for it before looking at the tag.
    layoutIdByViewId.put(2131492895, LAYOUT_ACTIVITYABOUTLAYOUT);
    layoutIdByViewId.put(2131492896, LAYOUT_ACTIVITYACCELERATELAYOUT);
    layoutIdByViewId.put(2131492897, LAYOUT_ACTIVITYANTIVIRUS);
    layoutIdByViewId.put(2131492898, LAYOUT_ACTIVITYAPPEXITAD);
    layoutIdByViewId.put(2131492899, LAYOUT_ACTIVITYASHREMOVAL);
    layoutIdByViewId.put(2131492900, LAYOUT_ACTIVITYBATTERYOPTIMIZATION);
    layoutIdByViewId.put(2131492901, LAYOUT_ACTIVITYBATTERYOPTIMIZING);
    layoutIdByViewId.put(2131492902, LAYOUT_ACTIVITYCHARGING);
    layoutIdByViewId.put(2131492903, LAYOUT_ACTIVITYCLEANFINISHAD);
    layoutIdByViewId.put(2131492904, LAYOUT_ACTIVITYCOMPLETE);
    layoutIdByViewId.put(2131492905, LAYOUT_ACTIVITYCOOLDOWN);
    layoutIdByViewId.put(2131492907, LAYOUT_ACTIVITYDUPLICATEFILE);
    layoutIdByViewId.put(2131492908, LAYOUT_ACTIVITYDUPLICATEPREVIEWFILE);
    layoutIdByViewId.put(2131492911, LAYOUT_ACTIVITYFEEDBACK);
    layoutIdByViewId.put(2131492912, LAYOUT_ACTIVITYFMIMAGEVIDEO);
    layoutIdByViewId.put(2131492913, LAYOUT_ACTIVITYFMPREVIEW);
    layoutIdByViewId.put(2131492914, LAYOUT_ACTIVITYFRAGMENTCONTAINER);
    layoutIdByViewId.put(2131492915, LAYOUT_ACTIVITYGARBAGECLEAN);
    layoutIdByViewId.put(2131492917, LAYOUT_ACTIVITYLOCKINIT);
    // The key after this one, 2131492919, has no entry, so only 2131492918 and 2131492920 lead to
    // numbers 20 and 21.
    layoutIdByViewId.put(2131492918, LAYOUT_ACTIVITYMAIN);
    layoutIdByViewId.put(2131492920, LAYOUT_ACTIVITYMEMORYACCELERATE);
    layoutIdByViewId.put(2131492922, LAYOUT_ACTIVITYNOTIFICATIONCLEAN);
    layoutIdByViewId.put(2131492923, LAYOUT_ACTIVITYNOTIFICATIONCLEANING);
    layoutIdByViewId.put(2131492924, LAYOUT_ACTIVITYPERMISSIONSSETTING);
    layoutIdByViewId.put(2131492925, LAYOUT_ACTIVITYPHONELIGHTENLAYOUT);
    layoutIdByViewId.put(2131492926, LAYOUT_ACTIVITYPRIVACYPOLICY);
    layoutIdByViewId.put(2131492927, LAYOUT_ACTIVITYSCREENLOCKER);
    layoutIdByViewId.put(2131492928, LAYOUT_ACTIVITYSCREENLOCKERNEW);
    layoutIdByViewId.put(2131492929, LAYOUT_ACTIVITYSETTINGS);
    layoutIdByViewId.put(2131492930, LAYOUT_ACTIVITYSPLASH);
    layoutIdByViewId.put(2131492931, LAYOUT_ACTIVITYVIDEO);
    layoutIdByViewId.put(2131492932, LAYOUT_ACTIVITYWIFIACCELERATE);
    layoutIdByViewId.put(2131492933, LAYOUT_ACTIVITYWIFICHANNELOPTIMIZATE);
    // The key jumps from 2131492933 to 2131492939 here; LayoutTagIds has the same jump, so a tag
    // never resolves to a key that this table lacks.
    layoutIdByViewId.put(2131492939, LAYOUT_CLEANEXPANDITEMLAYOUT);
    layoutIdByViewId.put(2131492940, LAYOUT_CLEANITEMLAYOUT);
    layoutIdByViewId.put(2131492941, LAYOUT_COMPLETEGUIDELAYOUT);
    layoutIdByViewId.put(2131492942, LAYOUT_COMPLETEIMGLAYOUT);
    // Another jump, from 2131492942 to 2131492962. Ids in between fall back to 0 and are treated
    // as layouts without a binding.
    layoutIdByViewId.put(2131492962, LAYOUT_DIALOGCHARGINGLOCKCLOSE);
    layoutIdByViewId.put(2131492964, LAYOUT_DIALOGCONFIRMSTOP);
    layoutIdByViewId.put(2131492967, LAYOUT_DIALOGDELETECONFIRMLAYOUT);
    layoutIdByViewId.put(2131492968, LAYOUT_DIALOGEXITCLEAN);
    layoutIdByViewId.put(2131492969, LAYOUT_DIALOGEXITFUNC);
    layoutIdByViewId.put(2131492970, LAYOUT_DIALOGEXITVIRUS);
    layoutIdByViewId.put(2131492974, LAYOUT_DIALOGIMPROVESAFE);
    layoutIdByViewId.put(2131492975, LAYOUT_DIALOGIMPROVESPEED);
    layoutIdByViewId.put(2131492980, LAYOUT_DIALOGOPENPERM);
    layoutIdByViewId.put(2131492981, LAYOUT_DIALOGOPTIMIZE);
    layoutIdByViewId.put(2131492982, LAYOUT_DIALOGPERMREPAIR);
    layoutIdByViewId.put(2131492983, LAYOUT_DIALOGPOLICYGUIDE);
    layoutIdByViewId.put(2131492984, LAYOUT_DIALOGPOLICYGUIDEAGREE);
    layoutIdByViewId.put(2131492985, LAYOUT_DIALOGPROGRESS);
    layoutIdByViewId.put(2131492996, LAYOUT_DIALOGSTORAGEPERMISSION);
    layoutIdByViewId.put(2131493000, LAYOUT_DIALOGUSEPERMISSION);
    layoutIdByViewId.put(2131493001, LAYOUT_DIALOGVIRUSSCAN);
    layoutIdByViewId.put(2131493004, LAYOUT_DIALOGWIFISTATE);
    layoutIdByViewId.put(2131493011, LAYOUT_FILEVIDEOITEM);
    layoutIdByViewId.put(2131493014, LAYOUT_FMNEWS);
    layoutIdByViewId.put(2131493015, LAYOUT_FRAGMENTANTIVIRUSLAYOUT);
    layoutIdByViewId.put(2131493016, LAYOUT_FRAGMENTCHARGING);
    layoutIdByViewId.put(2131493017, LAYOUT_FRAGMENTCLEANDISPLAY);
    layoutIdByViewId.put(2131493018, LAYOUT_FRAGMENTCOMPLETELAYOUT);
    layoutIdByViewId.put(2131493019, LAYOUT_FRAGMENTFILEMANAGER);
    layoutIdByViewId.put(2131493020, LAYOUT_FRAGMENTFUNC);
    layoutIdByViewId.put(2131493021, LAYOUT_FRAGMENTGCLAYOUT);
    layoutIdByViewId.put(2131493022, LAYOUT_FRAGMENTHOME);
    layoutIdByViewId.put(2131493023, LAYOUT_FRAGMENTHOMESPEED);
    layoutIdByViewId.put(2131493024, LAYOUT_FRAGMENTLOCKERFIRST);
    layoutIdByViewId.put(2131493025, LAYOUT_FRAGMENTNEWCLEAN);
    layoutIdByViewId.put(2131493026, LAYOUT_FRAGMENTNEWCLEANUP);
    layoutIdByViewId.put(2131493027, LAYOUT_FRAGMENTNOTIFICATIONCOLLECT);
    layoutIdByViewId.put(2131493028, LAYOUT_FRAGMENTNOTIFICATIONGUIDE);
    layoutIdByViewId.put(2131493029, LAYOUT_FRAGMENTSCREENLOCKERSECOND);
    layoutIdByViewId.put(2131493030, LAYOUT_FRAGMENTSPEEDLAYOUT);
    layoutIdByViewId.put(2131493031, LAYOUT_FRAGMENTUSERLAYOUT);
    layoutIdByViewId.put(2131493032, LAYOUT_FRAGMENTVIDEOCLEANINNER);
    layoutIdByViewId.put(2131493033, LAYOUT_FRAGMENTVIDEOCLEANLAYOUT);
    layoutIdByViewId.put(2131493034, LAYOUT_FRAGMENTVIDEODETAIL);
    layoutIdByViewId.put(2131493035, LAYOUT_FRAGMENTVIRUSCLEANLAYOUT);
    layoutIdByViewId.put(2131493036, LAYOUT_FRAGMENTVIRUSRESULTLAYOUT);
    layoutIdByViewId.put(2131493037, LAYOUT_FRAGMENTWXCLEANLAYOUT);
    layoutIdByViewId.put(2131493038, LAYOUT_FUNCITEMLAYOUT);
    layoutIdByViewId.put(2131493039, LAYOUT_HOMEADLAYOUT);
    layoutIdByViewId.put(2131493040, LAYOUT_HOMESPEEDBIGLAYOUT);
    layoutIdByViewId.put(2131493041, LAYOUT_HOMESPEEDSMALLLAYOUT);
    layoutIdByViewId.put(2131493044, LAYOUT_ITEMANTIVIRUSRESULT);
    layoutIdByViewId.put(2131493045, LAYOUT_ITEMCLEANDISPLAYCHILDVIEW);
    layoutIdByViewId.put(2131493046, LAYOUT_ITEMCLEANDISPLAYGROUPVIEW);
    layoutIdByViewId.put(2131493047, LAYOUT_ITEMCLEANEXPANDITEMVIEW);
    layoutIdByViewId.put(2131493048, LAYOUT_ITEMCOMPLETELAYOUT);
    layoutIdByViewId.put(2131493051, LAYOUT_ITEMDUPLIATEFILELAYOUT);
    layoutIdByViewId.put(2131493052, LAYOUT_ITEMDUPLICATECONTENT);
    layoutIdByViewId.put(2131493053, LAYOUT_ITEMDUPLICATETOPLAYOUT);
    layoutIdByViewId.put(2131493054, LAYOUT_ITEMFIRSTAPP);
    layoutIdByViewId.put(2131493055, LAYOUT_ITEMFMCLEANLAYOUT);
    layoutIdByViewId.put(2131493056, LAYOUT_ITEMFMFILEPREVIEW);
    layoutIdByViewId.put(2131493057, LAYOUT_ITEMFMIMAGEVIDEO);
    layoutIdByViewId.put(2131493058, LAYOUT_ITEMFMOTHERFILE);
    layoutIdByViewId.put(2131493060, LAYOUT_ITEMMEMORYACCELERATE);
    layoutIdByViewId.put(2131493064, LAYOUT_LOCKSCREENTIMELAYOUT);
    layoutIdByViewId.put(2131493065, LAYOUT_LOCKTIMEITEMLAYOUT);
    // The key jumps from 2131493065 to 2131493108, so number 101 follows 100 although their keys
    // are far apart.
    layoutIdByViewId.put(2131493108, LAYOUT_NEWGUIDELAYOUT);
    layoutIdByViewId.put(2131493125, LAYOUT_OUTSIDEDIALOGLAYOUT);
    layoutIdByViewId.put(2131493126, LAYOUT_OUTSIDEINSTALLAPPLAYOUT);
    layoutIdByViewId.put(2131493127, LAYOUT_OUTSIDEWIFIDIALOGLAYOUT);
    layoutIdByViewId.put(2131493128, LAYOUT_POWEROPTIMIZELAYOUT);
    layoutIdByViewId.put(2131493129, LAYOUT_POWERSAVELAYOUT);
    layoutIdByViewId.put(2131493159, LAYOUT_TITLEWHITELAYOUT);
    layoutIdByViewId.put(2131493160, LAYOUT_UNLOCKREDPACKEYLAYOUT);
    layoutIdByViewId.put(2131493161, LAYOUT_VIDEOCLEANITEMLAYOUT);
    layoutIdByViewId.put(2131493162, LAYOUT_VIDEODETAILITEMLAYOUT);
    // This is the last of the 111 entries, and its key matches the last put call in LayoutTagIds.
    layoutIdByViewId.put(2131493164, LAYOUT_WXCLEANITEMLAYOUT);
  }
  
  /**
   * Returns the mappers of modules this one depends on, in a fresh list on each call, for layouts
   * that come from those modules and not from this table. The capacity of 2 equals the two entries
   * added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx data binding base-adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper generated for a library module's own layouts. It is created here by its fully
    // qualified name because it shares this class's simple name.
    result.add(new com.mars.library.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * Builds bindings for internal numbers 101 to 111, the third block of 50. getDataBinder calls it
   * only after translating the caller's id and confirming that the tag is non-null, so layoutId
   * here must already be the internal number. Any other number falls to default and yields null.
   * If the tag does not equal the case's string, IllegalArgumentException is thrown, and a
   * non-String tag always fails that test. The method is public and final, so a direct caller
   * skips the null-tag check; a null tag then fails the equals test and raises
   * IllegalArgumentException rather than RuntimeException.
   */
  public final ViewDataBinding createTaggedBinding(DataBindingComponent component, View view, int layoutId, Object tag) {
    switch(layoutId) {
    // Numbers 1 to 100 and anything above 111 land here; getDataBinder handles 1 to 100 itself, so
    // from that path only an unlisted number would return null.
    default:
      return null;
    case 101:
      // The literal comes first in the comparison, so a null tag yields false instead of a
      // NullPointerException. Any other value, including the right name with a different suffix,
      // counts as a mismatch.
      if(!"layout/new_guide_layout_0".equals(tag)) {
        // CommonUtils.concat is given the fixed prefix and the received tag object, so the message
        // carries what the view was actually tagged with.
        throw new IllegalArgumentException(CommonUtils.concat("The tag for new_guide_layout is invalid. Received: ", tag));
      }

      // Reached only after the tag matched; the binding gets the component and the root view
      // exactly as getDataBinder received them.
      return new NewGuideLayoutBinding(component, view);
    case 102:
      if(!"layout/outside_dialog_layout_0".equals(tag)) {
        throw new IllegalArgumentException(CommonUtils.concat("The tag for outside_dialog_layout is invalid. Received: ", tag));
      }

      return new OutsideDialogLayoutBinding(component, view);
    case 103:
      if(!"layout/outside_install_app_layout_0".equals(tag)) {
        throw new IllegalArgumentException(CommonUtils.concat("The tag for outside_install_app_layout is invalid. Received: ", tag));
      }

      return new OutsideInstallAppLayoutBinding(component, view);
    case 104:
      if(!"layout/outside_wifi_dialog_layout_0".equals(tag)) {
        throw new IllegalArgumentException(CommonUtils.concat("The tag for outside_wifi_dialog_layout is invalid. Received: ", tag));
      }

      return new OutsideWifiDialogLayoutBinding(component, view);
    // From here to 111 each case follows the same check-then-construct pattern, and its number
    // must equal the LAYOUT_ constant for the tag it tests, as 105 does with
    // power_optimize_layout.
    case 105:
      if(!"layout/power_optimize_layout_0".equals(tag)) {
        throw new IllegalArgumentException(CommonUtils.concat("The tag for power_optimize_layout is invalid. Received: ", tag));
      }

      return new PowerOptimizeLayoutBinding(component, view);
    case 106:
      if(!"layout/power_save_layout_0".equals(tag)) {
        throw new IllegalArgumentException(CommonUtils.concat("The tag for power_save_layout is invalid. Received: ", tag));
      }

      return new PowerSaveLayoutBinding(component, view);
    case 107:
      if(!"layout/title_white_layout_0".equals(tag)) {
        throw new IllegalArgumentException(CommonUtils.concat("The tag for title_white_layout is invalid. Received: ", tag));
      }

      return new TitleWhiteLayoutBinding(component, view);
    case 108:
      if(!"layout/unlock_red_packey_layout_0".equals(tag)) {
        throw new IllegalArgumentException(CommonUtils.concat("The tag for unlock_red_packey_layout is invalid. Received: ", tag));
      }

      return new UnlockRedPackeyLayoutBinding(component, view);
    case 109:
      if(!"layout/video_clean_item_layout_0".equals(tag)) {
        throw new IllegalArgumentException(CommonUtils.concat("The tag for video_clean_item_layout is invalid. Received: ", tag));
      }

      return new VideoCleanItemLayoutBinding(component, view);
    case 110:
      if(!"layout/video_detail_item_layout_0".equals(tag)) {
        throw new IllegalArgumentException(CommonUtils.concat("The tag for video_detail_item_layout is invalid. Received: ", tag));
      }

      return new VideoDetailItemLayoutBinding(component, view);
    // 111 comes from key 2131493164, and "layout/wx_clean_item_layout_0" leads back to that same
    // key through LayoutTagIds, so the two tables and this case agree three ways.
    case 111:
      if(!"layout/wx_clean_item_layout_0".equals(tag)) {
        throw new IllegalArgumentException(CommonUtils.concat("The tag for wx_clean_item_layout is invalid. Received: ", tag));
      }

      return new WxCleanItemLayoutBinding(component, view);
    }
  }
  
  /**
   * Main entry for a single root view. It translates the caller's id, rejects an untagged view,
   * picks one of three blocks of 50 by arithmetic and switches inside that block. It returns null
   * for ids not in layoutIdByViewId, and throws when the tag does not name the layout the id
   * implies, so the id and the view must come from the same layout. Example: key 2131492918
   * becomes 20, (20 - 1) / 50 = 0, and the tag must be "layout/activity_main_0" to yield an
   * ActivityMainBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Nothing assigns result after this line, so every path that returns it returns null.
    ViewDataBinding result = null;
    // The parameter is overwritten with the internal number, so from here on layoutId means 1 to
    // 111, not the caller's id. A missing key gives 0.
    layoutId = layoutIdByViewId.get(layoutId);
    // Unmapped ids stop here before the tag is read, so views of layouts without a binding need no
    // tag. Every stored value is at least 1, so 0 is the only value below 1 that this test
    // catches.
    if(layoutId <= 0) {
      return null;
    }

    // The lookup comes before the tag check, so a missing tag is an error only for a mapped
    // layout.
    Object tag = view.getTag();
    if(tag == null) {
      // A plain RuntimeException is thrown for a missing tag, unlike the IllegalArgumentException
      // thrown later for a tag that is present but does not match.
      throw new RuntimeException("view must have a tag");
    }

    // layouts are dispatched in blocks of 50
    int index = (layoutId - 1) / 50;
    // Worked values: 1 and 50 give index 0, 51 and 100 give index 1, 101 and 111 give index 2.
    // Each block's switch lists only its own numbers, so moving a constant across a multiple of 50
    // means moving its case to the other block too.
    if(index == 0) {
      switch(layoutId) {
      // Every number from 1 to 50 has a case, so a mapped id never reaches this default; it would
      // return the null result.
      default:
        return result;
      case 1:
        if(!"layout/activity_about_layout_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_about_layout is invalid. Received: ", tag));
        }

        // The constant and tag are named activity_about_layout, but the class built is
        // ActivityAboutBinding. Only this case fixes that pairing of number, tag and class.
        return new ActivityAboutBinding(component, view);
      case 2:
        if(!"layout/activity_accelerate_layout_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_accelerate_layout is invalid. Received: ", tag));
        }

        // As in case 1, the tag activity_accelerate_layout is paired with
        // ActivityAcceleratingBinding's sibling ActivityAccelerateBinding by this case alone, not
        // by any shared name.
        return new ActivityAccelerateBinding(component, view);
      case 3:
        if(!"layout/activity_anti_virus_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_anti_virus is invalid. Received: ", tag));
        }

        return new ActivityAntiVirusBinding(component, view);
      case 4:
        if(!"layout/activity_app_exit_ad_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_app_exit_ad is invalid. Received: ", tag));
        }

        return new ActivityAppExitAdBinding(component, view);
      case 5:
        if(!"layout/activity_ash_removal_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_ash_removal is invalid. Received: ", tag));
        }

        return new ActivityAshRemovalBinding(component, view);
      case 6:
        if(!"layout/activity_battery_optimization_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_battery_optimization is invalid. Received: ", tag));
        }

        return new ActivityBatteryOptimizationBinding(component, view);
      case 7:
        if(!"layout/activity_battery_optimizing_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_battery_optimizing is invalid. Received: ", tag));
        }

        return new ActivityBatteryOptimizingBinding(component, view);
      case 8:
        if(!"layout/activity_charging_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_charging is invalid. Received: ", tag));
        }

        return new ActivityChargingBinding(component, view);
      case 9:
        if(!"layout/activity_clean_finish_ad_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_clean_finish_ad is invalid. Received: ", tag));
        }

        return new ActivityCleanFinishAdBinding(component, view);
      case 10:
        if(!"layout/activity_complete_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_complete is invalid. Received: ", tag));
        }

        return new ActivityCompleteBinding(component, view);
      case 11:
        if(!"layout/activity_cool_down_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_cool_down is invalid. Received: ", tag));
        }

        return new ActivityCoolDownBinding(component, view);
      case 12:
        if(!"layout/activity_duplicate_file_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_duplicate_file is invalid. Received: ", tag));
        }

        return new ActivityDuplicateFileBinding(component, view);
      case 13:
        if(!"layout/activity_duplicate_preview_file_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_duplicate_preview_file is invalid. Received: ", tag));
        }

        return new ActivityDuplicatePreviewFileBinding(component, view);
      case 14:
        if(!"layout/activity_feedback_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_feedback is invalid. Received: ", tag));
        }

        return new ActivityFeedbackBinding(component, view);
      case 15:
        if(!"layout/activity_fm_image_video_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_fm_image_video is invalid. Received: ", tag));
        }

        return new ActivityFmImageVideoBinding(component, view);
      case 16:
        if(!"layout/activity_fm_preview_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_fm_preview is invalid. Received: ", tag));
        }

        return new ActivityFmPreviewBinding(component, view);
      case 17:
        if(!"layout/activity_fragment_container_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_fragment_container is invalid. Received: ", tag));
        }

        return new ActivityFragmentContainerBinding(component, view);
      case 18:
        if(!"layout/activity_garbage_clean_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_garbage_clean is invalid. Received: ", tag));
        }

        return new ActivityGarbageCleanBinding(component, view);
      case 19:
        if(!"layout/activity_lock_init_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_lock_init is invalid. Received: ", tag));
        }

        return new ActivityLockInitBinding(component, view);
      // Key 2131492918 leads here; the neighbouring key 2131492919 has no entry and returns null
      // at the lookup instead.
      case 20:
        if(!"layout/activity_main_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_main is invalid. Received: ", tag));
        }

        return new ActivityMainBinding(component, view);
      case 21:
        if(!"layout/activity_memory_accelerate_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_memory_accelerate is invalid. Received: ", tag));
        }

        return new ActivityMemoryAccelerateBinding(component, view);
      case 22:
        if(!"layout/activity_notification_clean_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_notification_clean is invalid. Received: ", tag));
        }

        return new ActivityNotificationCleanBinding(component, view);
      case 23:
        if(!"layout/activity_notification_cleaning_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_notification_cleaning is invalid. Received: ", tag));
        }

        return new ActivityNotificationCleaningBinding(component, view);
      case 24:
        if(!"layout/activity_permissions_setting_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_permissions_setting is invalid. Received: ", tag));
        }

        return new ActivityPermissionsSettingBinding(component, view);
      case 25:
        if(!"layout/activity_phone_lighten_layout_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_phone_lighten_layout is invalid. Received: ", tag));
        }

        return new ActivityPhoneLightenLayoutBinding(component, view);
      case 26:
        if(!"layout/activity_privacy_policy_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_privacy_policy is invalid. Received: ", tag));
        }

        return new ActivityPrivacyPolicyBinding(component, view);
      case 27:
        if(!"layout/activity_screen_locker_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_screen_locker is invalid. Received: ", tag));
        }

        return new ActivityScreenLockerBinding(component, view);
      case 28:
        if(!"layout/activity_screen_locker_new_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_screen_locker_new is invalid. Received: ", tag));
        }

        return new ActivityScreenLockerNewBinding(component, view);
      case 29:
        if(!"layout/activity_settings_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_settings is invalid. Received: ", tag));
        }

        return new ActivitySettingsBinding(component, view);
      case 30:
        if(!"layout/activity_splash_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_splash is invalid. Received: ", tag));
        }

        // Key 2131492930 leads here. The splash layout's view must carry
        // "layout/activity_splash_0" or this call throws.
        return new ActivitySplashBinding(component, view);
      case 31:
        if(!"layout/activity_video_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_video is invalid. Received: ", tag));
        }

        return new ActivityVideoBinding(component, view);
      case 32:
        if(!"layout/activity_wifi_accelerate_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_wifi_accelerate is invalid. Received: ", tag));
        }

        return new ActivityWifiAccelerateBinding(component, view);
      case 33:
        if(!"layout/activity_wifi_channel_optimizate_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for activity_wifi_channel_optimizate is invalid. Received: ", tag));
        }

        return new ActivityWifiChannelOptimizateBinding(component, view);
      // 34 is the first non-activity layout. It comes from key 2131492939, just after the jump in
      // keys from 2131492933.
      case 34:
        if(!"layout/clean_expand_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for clean_expand_item_layout is invalid. Received: ", tag));
        }

        return new CleanExpandItemLayoutBinding(component, view);
      case 35:
        if(!"layout/clean_item_layout_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for clean_item_layout is invalid. Received: ", tag));
        }

        return new CleanItemLayoutBinding(component, view);
      case 36:
        if(!"layout/complete_guide_layout_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for complete_guide_layout is invalid. Received: ", tag));
        }

        return new CompleteGuideLayoutBinding(component, view);
      case 37:
        if(!"layout/complete_img_layout_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for complete_img_layout is invalid. Received: ", tag));
        }

        return new CompleteImgLayoutBinding(component, view);
      // 38 is reached from key 2131492962, the first key after the jump from 2131492942.
      case 38:
        if(!"layout/dialog_charging_lock_close_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_charging_lock_close is invalid. Received: ", tag));
        }

        return new DialogChargingLockCloseBinding(component, view);
      case 39:
        if(!"layout/dialog_confirm_stop_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_confirm_stop is invalid. Received: ", tag));
        }

        return new DialogConfirmStopBinding(component, view);
      case 40:
        if(!"layout/dialog_delete_confirm_layout_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_delete_confirm_layout is invalid. Received: ", tag));
        }

        return new DialogDeleteConfirmLayoutBinding(component, view);
      case 41:
        if(!"layout/dialog_exit_clean_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_exit_clean is invalid. Received: ", tag));
        }

        return new DialogExitCleanBinding(component, view);
      case 42:
        if(!"layout/dialog_exit_func_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_exit_func is invalid. Received: ", tag));
        }

        return new DialogExitFuncBinding(component, view);
      case 43:
        if(!"layout/dialog_exit_virus_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_exit_virus is invalid. Received: ", tag));
        }

        return new DialogExitVirusBinding(component, view);
      case 44:
        if(!"layout/dialog_improve_safe_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_improve_safe is invalid. Received: ", tag));
        }

        return new DialogImproveSafeBinding(component, view);
      case 45:
        if(!"layout/dialog_improve_speed_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_improve_speed is invalid. Received: ", tag));
        }

        return new DialogImproveSpeedBinding(component, view);
      case 46:
        if(!"layout/dialog_open_perm_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_open_perm is invalid. Received: ", tag));
        }

        return new DialogOpenPermBinding(component, view);
      case 47:
        if(!"layout/dialog_optimize_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_optimize is invalid. Received: ", tag));
        }

        return new DialogOptimizeBinding(component, view);
      case 48:
        if(!"layout/dialog_perm_repair_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_perm_repair is invalid. Received: ", tag));
        }

        return new DialogPermRepairBinding(component, view);
      case 49:
        if(!"layout/dialog_policy_guide_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_policy_guide is invalid. Received: ", tag));
        }

        return new DialogPolicyGuideBinding(component, view);
      // 50 is the last number in the first block; 51 would give (51 - 1) / 50 = 1 and never reach
      // this switch.
      case 50:
        if(!"layout/dialog_policy_guide_agree_0".equals(tag)) {
          throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_policy_guide_agree is invalid. Received: ", tag));
        }

        return new DialogPolicyGuideAgreeBinding(component, view);
      }
    } else {
      // The second block covers 51 to 100. Each of those fifty numbers has a case, so its default
      // is likewise unreachable for mapped ids.
      if(index == 1) {
        switch(layoutId) {
        default:
          return result;
        // 51 comes from key 2131492985, the first key beyond the boundary of 50.
        case 51:
          if(!"layout/dialog_progress_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_progress is invalid. Received: ", tag));
          }

          return new DialogProgressBinding(component, view);
        // Key 2131492996 leads here, after a jump from 2131492985, so the gap in keys has no
        // effect on the dense numbering.
        case 52:
          if(!"layout/dialog_storage_permission_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_storage_permission is invalid. Received: ", tag));
          }

          return new DialogStoragePermissionBinding(component, view);
        case 53:
          if(!"layout/dialog_use_permission_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_use_permission is invalid. Received: ", tag));
          }

          return new DialogUsePermissionBinding(component, view);
        case 54:
          if(!"layout/dialog_virus_scan_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_virus_scan is invalid. Received: ", tag));
          }

          return new DialogVirusScanBinding(component, view);
        case 55:
          if(!"layout/dialog_wifi_state_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for dialog_wifi_state is invalid. Received: ", tag));
          }

          return new DialogWifiStateBinding(component, view);
        case 56:
          if(!"layout/file_video_item_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for file_video_item is invalid. Received: ", tag));
          }

          return new FileVideoItemBinding(component, view);
        case 57:
          if(!"layout/fm_news_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fm_news is invalid. Received: ", tag));
          }

          return new FmNewsBinding(component, view);
        case 58:
          if(!"layout/fragment_anti_virus_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_anti_virus_layout is invalid. Received: ", tag));
          }

          return new FragmentAntiVirusLayoutBinding(component, view);
        case 59:
          if(!"layout/fragment_charging_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_charging is invalid. Received: ", tag));
          }

          return new FragmentChargingBinding(component, view);
        case 60:
          if(!"layout/fragment_clean_display_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_clean_display is invalid. Received: ", tag));
          }

          return new FragmentCleanDisplayBinding(component, view);
        case 61:
          if(!"layout/fragment_complete_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_complete_layout is invalid. Received: ", tag));
          }

          return new FragmentCompleteLayoutBinding(component, view);
        case 62:
          if(!"layout/fragment_file_manager_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_file_manager is invalid. Received: ", tag));
          }

          return new FragmentFileManagerBinding(component, view);
        case 63:
          if(!"layout/fragment_func_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_func is invalid. Received: ", tag));
          }

          return new FragmentFuncBinding(component, view);
        case 64:
          if(!"layout/fragment_gc_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_gc_layout is invalid. Received: ", tag));
          }

          return new FragmentGcLayoutBinding(component, view);
        case 65:
          if(!"layout/fragment_home_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_home is invalid. Received: ", tag));
          }

          return new FragmentHomeBinding(component, view);
        case 66:
          if(!"layout/fragment_home_speed_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_home_speed is invalid. Received: ", tag));
          }

          return new FragmentHomeSpeedBinding(component, view);
        case 67:
          if(!"layout/fragment_locker_first_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_locker_first is invalid. Received: ", tag));
          }

          return new FragmentLockerFirstBinding(component, view);
        case 68:
          if(!"layout/fragment_new_clean_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_new_clean is invalid. Received: ", tag));
          }

          return new FragmentNewCleanBinding(component, view);
        case 69:
          if(!"layout/fragment_new_clean_up_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_new_clean_up is invalid. Received: ", tag));
          }

          return new FragmentNewCleanUpBinding(component, view);
        case 70:
          if(!"layout/fragment_notification_collect_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_notification_collect is invalid. Received: ", tag));
          }

          return new FragmentNotificationCollectBinding(component, view);
        case 71:
          if(!"layout/fragment_notification_guide_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_notification_guide is invalid. Received: ", tag));
          }

          return new FragmentNotificationGuideBinding(component, view);
        case 72:
          if(!"layout/fragment_screen_locker_second_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_screen_locker_second is invalid. Received: ", tag));
          }

          return new FragmentScreenLockerSecondBinding(component, view);
        case 73:
          if(!"layout/fragment_speed_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_speed_layout is invalid. Received: ", tag));
          }

          return new FragmentSpeedLayoutBinding(component, view);
        case 74:
          if(!"layout/fragment_user_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_user_layout is invalid. Received: ", tag));
          }

          return new FragmentUserLayoutBinding(component, view);
        case 75:
          if(!"layout/fragment_video_clean_inner_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_video_clean_inner is invalid. Received: ", tag));
          }

          return new FragmentVideoCleanInnerBinding(component, view);
        case 76:
          if(!"layout/fragment_video_clean_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_video_clean_layout is invalid. Received: ", tag));
          }

          return new FragmentVideoCleanLayoutBinding(component, view);
        case 77:
          if(!"layout/fragment_video_detail_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_video_detail is invalid. Received: ", tag));
          }

          return new FragmentVideoDetailBinding(component, view);
        case 78:
          if(!"layout/fragment_virus_clean_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_virus_clean_layout is invalid. Received: ", tag));
          }

          return new FragmentVirusCleanLayoutBinding(component, view);
        case 79:
          if(!"layout/fragment_virus_result_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_virus_result_layout is invalid. Received: ", tag));
          }

          return new FragmentVirusResultLayoutBinding(component, view);
        case 80:
          if(!"layout/fragment_wx_clean_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for fragment_wx_clean_layout is invalid. Received: ", tag));
          }

          return new FragmentWxCleanLayoutBinding(component, view);
        case 81:
          if(!"layout/func_item_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for func_item_layout is invalid. Received: ", tag));
          }

          return new FuncItemLayoutBinding(component, view);
        case 82:
          if(!"layout/home_ad_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for home_ad_layout is invalid. Received: ", tag));
          }

          return new HomeAdLayoutBinding(component, view);
        case 83:
          if(!"layout/home_speed_big_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for home_speed_big_layout is invalid. Received: ", tag));
          }

          return new HomeSpeedBigLayoutBinding(component, view);
        case 84:
          if(!"layout/home_speed_small_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for home_speed_small_layout is invalid. Received: ", tag));
          }

          return new HomeSpeedSmallLayoutBinding(component, view);
        case 85:
          if(!"layout/item_anti_virus_result_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_anti_virus_result is invalid. Received: ", tag));
          }

          return new ItemAntiVirusResultBinding(component, view);
        case 86:
          if(!"layout/item_clean_display_child_view_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_clean_display_child_view is invalid. Received: ", tag));
          }

          return new ItemCleanDisplayChildViewBinding(component, view);
        case 87:
          if(!"layout/item_clean_display_group_view_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_clean_display_group_view is invalid. Received: ", tag));
          }

          return new ItemCleanDisplayGroupViewBinding(component, view);
        case 88:
          if(!"layout/item_clean_expand_item_view_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_clean_expand_item_view is invalid. Received: ", tag));
          }

          return new ItemCleanExpandItemViewBinding(component, view);
        case 89:
          if(!"layout/item_complete_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_complete_layout is invalid. Received: ", tag));
          }

          return new ItemCompleteLayoutBinding(component, view);
        // The tag string here must stay identical to the key string in LayoutTagIds and to the tag
        // on the inflated view, character for character, or this case throws.
        case 90:
          if(!"layout/item_dupliate_file_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_dupliate_file_layout is invalid. Received: ", tag));
          }

          return new ItemDupliateFileLayoutBinding(component, view);
        case 91:
          if(!"layout/item_duplicate_content_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_duplicate_content is invalid. Received: ", tag));
          }

          return new ItemDuplicateContentBinding(component, view);
        case 92:
          if(!"layout/item_duplicate_top_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_duplicate_top_layout is invalid. Received: ", tag));
          }

          return new ItemDuplicateTopLayoutBinding(component, view);
        case 93:
          if(!"layout/item_first_app_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_first_app is invalid. Received: ", tag));
          }

          return new ItemFirstAppBinding(component, view);
        case 94:
          if(!"layout/item_fm_clean_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_fm_clean_layout is invalid. Received: ", tag));
          }

          return new ItemFmCleanLayoutBinding(component, view);
        case 95:
          if(!"layout/item_fm_file_preview_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_fm_file_preview is invalid. Received: ", tag));
          }

          return new ItemFmFilePreviewBinding(component, view);
        case 96:
          if(!"layout/item_fm_image_video_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_fm_image_video is invalid. Received: ", tag));
          }

          return new ItemFmImageVideoBinding(component, view);
        case 97:
          if(!"layout/item_fm_other_file_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_fm_other_file is invalid. Received: ", tag));
          }

          return new ItemFmOtherFileBinding(component, view);
        case 98:
          if(!"layout/item_memory_accelerate_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for item_memory_accelerate is invalid. Received: ", tag));
          }

          return new ItemMemoryAccelerateBinding(component, view);
        case 99:
          if(!"layout/lock_screen_time_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for lock_screen_time_layout is invalid. Received: ", tag));
          }

          return new LockScreenTimeLayoutBinding(component, view);
        // 100 closes the second block. Its key is 2131493065, the last one before the jump to
        // 2131493108.
        case 100:
          if(!"layout/lock_time_item_layout_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concat("The tag for lock_time_item_layout is invalid. Received: ", tag));
          }

          return new LockTimeItemLayoutBinding(component, view);
        }
      } else if(index == 2) {
        return this.createTaggedBinding(component, view, layoutId, tag);
      }
    }

    // Reached only if index were 3 or more. No table entry produces that, because the largest
    // number, 111, gives index 2; result is still null here.
    return result;
  }
  
  /**
   * Variant for a layout bound from several root views. For this module it never builds a binding:
   * it throws or it returns null. It throws only when the array is non-empty, the id is a key in
   * layoutIdByViewId and the first view has no tag. A null or empty array, or an unmapped id, goes
   * straight to the null return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The id is not translated before this test, and the lookup is used only to compare with 0.
    // Every stored value is 1 to 111, so "> 0" just asks whether the key is present. Only views[0]
    // has its tag read.
    if(views != null && views.length != 0 && layoutIdByViewId.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }

    return null;
  }
  
  /**
   * Reverse lookup from a tag string to the caller-side id, the same integer used as a key in
   * layoutIdByViewId. A null tag and an unknown tag both give 0, and 0 is not a key in
   * layoutIdByViewId, so passing it to getDataBinder returns null.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns before the map lookup, so a null tag needs no entry in the map to give 0.
    if(tag == null) {
      return 0;
    }

    // The first use of LayoutTagIds here loads that nested class and runs its static initializer.
    // A tag with no entry yields a null Integer.
    Integer integer = LayoutTagIds.layoutIdsByTag.get(tag);
    if(integer != null) {
      // Unboxing is done only after the null check above, so a missing tag cannot cause a
      // NullPointerException.
      return integer.intValue();
    }

    return 0;
  }

  /**
   * Static nested holder for the tag-to-id table. Its initializer runs once, when the class is
   * first used, which happens on the first call to getLayoutId.
   */
  public static class LayoutTagIds {
    /**
     * 111 entries are added, matching the 111 keys of layoutIdByViewId; the number is an initial
     * capacity, not a limit.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(111);
    
    static {
      // Each putFour call is given the map and four id/tag pairs, with the first id placed before
      // the map argument. 27 such calls cover 108 layouts, and the remaining three are put
      // directly at the end.
      CommonUtils.putFour(2131492895, layoutIdsByTag, "layout/activity_about_layout_0", 2131492896,
          "layout/activity_accelerate_layout_0", 2131492897, "layout/activity_anti_virus_0", 2131492898,
          "layout/activity_app_exit_ad_0");
      CommonUtils.putFour(2131492899, layoutIdsByTag, "layout/activity_ash_removal_0", 2131492900,
          "layout/activity_battery_optimization_0", 2131492901, "layout/activity_battery_optimizing_0",
          2131492902, "layout/activity_charging_0");
      CommonUtils.putFour(2131492903, layoutIdsByTag, "layout/activity_clean_finish_ad_0", 2131492904,
          "layout/activity_complete_0", 2131492905, "layout/activity_cool_down_0", 2131492907,
          "layout/activity_duplicate_file_0");
      CommonUtils.putFour(2131492908, layoutIdsByTag, "layout/activity_duplicate_preview_file_0", 2131492911,
          "layout/activity_feedback_0", 2131492912, "layout/activity_fm_image_video_0", 2131492913,
          "layout/activity_fm_preview_0");
      CommonUtils.putFour(2131492914, layoutIdsByTag, "layout/activity_fragment_container_0", 2131492915,
          "layout/activity_garbage_clean_0", 2131492917, "layout/activity_lock_init_0", 2131492918,
          "layout/activity_main_0");
      CommonUtils.putFour(2131492920, layoutIdsByTag, "layout/activity_memory_accelerate_0", 2131492922,
          "layout/activity_notification_clean_0", 2131492923, "layout/activity_notification_cleaning_0",
          2131492924, "layout/activity_permissions_setting_0");
      CommonUtils.putFour(2131492925, layoutIdsByTag, "layout/activity_phone_lighten_layout_0", 2131492926,
          "layout/activity_privacy_policy_0", 2131492927, "layout/activity_screen_locker_0", 2131492928,
          "layout/activity_screen_locker_new_0");
      CommonUtils.putFour(2131492929, layoutIdsByTag, "layout/activity_settings_0", 2131492930,
          "layout/activity_splash_0", 2131492931, "layout/activity_video_0", 2131492932,
          "layout/activity_wifi_accelerate_0");
      // This group spans the jump in ids from 2131492933 to 2131492939, which matches the gap in
      // layoutIdByViewId.
      CommonUtils.putFour(2131492933, layoutIdsByTag, "layout/activity_wifi_channel_optimizate_0", 2131492939,
          "layout/clean_expand_item_layout_0", 2131492940, "layout/clean_item_layout_0", 2131492941,
          "layout/complete_guide_layout_0");
      CommonUtils.putFour(2131492942, layoutIdsByTag, "layout/complete_img_layout_0", 2131492962,
          "layout/dialog_charging_lock_close_0", 2131492964, "layout/dialog_confirm_stop_0", 2131492967,
          "layout/dialog_delete_confirm_layout_0");
      CommonUtils.putFour(2131492968, layoutIdsByTag, "layout/dialog_exit_clean_0", 2131492969,
          "layout/dialog_exit_func_0", 2131492970, "layout/dialog_exit_virus_0", 2131492974,
          "layout/dialog_improve_safe_0");
      CommonUtils.putFour(2131492975, layoutIdsByTag, "layout/dialog_improve_speed_0", 2131492980,
          "layout/dialog_open_perm_0", 2131492981, "layout/dialog_optimize_0", 2131492982,
          "layout/dialog_perm_repair_0");
      CommonUtils.putFour(2131492983, layoutIdsByTag, "layout/dialog_policy_guide_0", 2131492984,
          "layout/dialog_policy_guide_agree_0", 2131492985, "layout/dialog_progress_0", 2131492996,
          "layout/dialog_storage_permission_0");
      CommonUtils.putFour(2131493000, layoutIdsByTag, "layout/dialog_use_permission_0", 2131493001,
          "layout/dialog_virus_scan_0", 2131493004, "layout/dialog_wifi_state_0", 2131493011,
          "layout/file_video_item_0");
      CommonUtils.putFour(2131493014, layoutIdsByTag, "layout/fm_news_0", 2131493015,
          "layout/fragment_anti_virus_layout_0", 2131493016, "layout/fragment_charging_0", 2131493017,
          "layout/fragment_clean_display_0");
      CommonUtils.putFour(2131493018, layoutIdsByTag, "layout/fragment_complete_layout_0", 2131493019,
          "layout/fragment_file_manager_0", 2131493020, "layout/fragment_func_0", 2131493021,
          "layout/fragment_gc_layout_0");
      CommonUtils.putFour(2131493022, layoutIdsByTag, "layout/fragment_home_0", 2131493023,
          "layout/fragment_home_speed_0", 2131493024, "layout/fragment_locker_first_0", 2131493025,
          "layout/fragment_new_clean_0");
      CommonUtils.putFour(2131493026, layoutIdsByTag, "layout/fragment_new_clean_up_0", 2131493027,
          "layout/fragment_notification_collect_0", 2131493028, "layout/fragment_notification_guide_0",
          2131493029, "layout/fragment_screen_locker_second_0");
      CommonUtils.putFour(2131493030, layoutIdsByTag, "layout/fragment_speed_layout_0", 2131493031,
          "layout/fragment_user_layout_0", 2131493032, "layout/fragment_video_clean_inner_0", 2131493033,
          "layout/fragment_video_clean_layout_0");
      CommonUtils.putFour(2131493034, layoutIdsByTag, "layout/fragment_video_detail_0", 2131493035,
          "layout/fragment_virus_clean_layout_0", 2131493036, "layout/fragment_virus_result_layout_0",
          2131493037, "layout/fragment_wx_clean_layout_0");
      CommonUtils.putFour(2131493038, layoutIdsByTag, "layout/func_item_layout_0", 2131493039,
          "layout/home_ad_layout_0", 2131493040, "layout/home_speed_big_layout_0", 2131493041,
          "layout/home_speed_small_layout_0");
      CommonUtils.putFour(2131493044, layoutIdsByTag, "layout/item_anti_virus_result_0", 2131493045,
          "layout/item_clean_display_child_view_0", 2131493046, "layout/item_clean_display_group_view_0",
          2131493047, "layout/item_clean_expand_item_view_0");
      CommonUtils.putFour(2131493048, layoutIdsByTag, "layout/item_complete_layout_0", 2131493051,
          "layout/item_dupliate_file_layout_0", 2131493052, "layout/item_duplicate_content_0", 2131493053,
          "layout/item_duplicate_top_layout_0");
      CommonUtils.putFour(2131493054, layoutIdsByTag, "layout/item_first_app_0", 2131493055,
          "layout/item_fm_clean_layout_0", 2131493056, "layout/item_fm_file_preview_0", 2131493057,
          "layout/item_fm_image_video_0");
      CommonUtils.putFour(2131493058, layoutIdsByTag, "layout/item_fm_other_file_0", 2131493060,
          "layout/item_memory_accelerate_0", 2131493064, "layout/lock_screen_time_layout_0", 2131493065,
          "layout/lock_time_item_layout_0");
      // This group starts at 2131493108 after the jump from 2131493065, and holds the ids for
      // internal numbers 101 to 104.
      CommonUtils.putFour(2131493108, layoutIdsByTag, "layout/new_guide_layout_0", 2131493125,
          "layout/outside_dialog_layout_0", 2131493126, "layout/outside_install_app_layout_0", 2131493127,
          "layout/outside_wifi_dialog_layout_0");
      CommonUtils.putFour(2131493128, layoutIdsByTag, "layout/power_optimize_layout_0", 2131493129,
          "layout/power_save_layout_0", 2131493159, "layout/title_white_layout_0", 2131493160,
          "layout/unlock_red_packey_layout_0");
      // The last three of the 111 entries do not fill a group of four, so they are added with
      // plain put calls, each id boxed with Integer.valueOf.
      layoutIdsByTag.put("layout/video_clean_item_layout_0", Integer.valueOf(2131493161));
      layoutIdsByTag.put("layout/video_detail_item_layout_0", Integer.valueOf(2131493162));
      layoutIdsByTag.put("layout/wx_clean_item_layout_0", Integer.valueOf(2131493164));
    }
  }
}
