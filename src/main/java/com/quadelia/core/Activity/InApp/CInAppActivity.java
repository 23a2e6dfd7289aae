/*
 * Point-charging screen that shows the user's point balance, four in-app purchase buttons and a
 * list of reward offerwalls. On start it asks the server for the balance and shows the reply in a
 * text view. Purchase buttons go through the shared billing manager, and handlePurchase forwards
 * completed purchases to the server. Reward rows map a name from the reward_list array to one
 * offerwall launcher, and every launcher gets the same encrypted user string from
 * getSenderUserData. The billing manager is obtained in create and released in onDestroy, and a
 * pause flag lets onResume refresh the PINCRUX offerwall only after the screen has been paused.
 */
package com.quadelia.core.Activity.InApp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.quadelia.core.Apapter.Reward.CRewardAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.InApp.Result.CInAppResultConnect;
import com.quadelia.core.HttpConnect.InApp.Result.IInAppResultConnectDelegate;
import com.quadelia.core.HttpConnect.User.Point.CPointConnect;
import com.quadelia.core.HttpConnect.User.Point.IPointConnectDelegate;
import com.quadelia.core.InAppRequest.CBillingManager;
import com.quadelia.core.InAppRequest.IBillingManager;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Encrypt.CAESCrypt;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.fpang.lib.FpangSession;
import com.kyad.adlibrary.AppAllOfferwallSDK;
import com.nextapps.naswall.NASWall;
import com.ohc.freechargex.OhcInitActivity;
import com.pincrux.offerwall.PincruxOfferwall;

import java.util.Arrays;

import kr.ive.offerwall_sdk.IveOfferwall;
import kr.ive.offerwall_sdk.IveOfferwallStyle;

import net.flexplatform.sdk.FlexTools;

public class CInAppActivity extends CAppActivity implements IBillingManager, IPointConnectDelegate, AppAllOfferwallSDK.AppAllOfferwallSDKListener {
    /*************************************************************************
     * variable
     *************************************************************************/
    private static final int[] BUTTON_ID_LIST = new int[]{
            R.id.activity_inapp_charge_01_button,
            R.id.activity_inapp_charge_02_button,
            R.id.activity_inapp_charge_03_button,
            R.id.activity_inapp_charge_04_button,
    };

    /**
     * Set in onPause and cleared in onResume. It starts false, so the first resume after creation
     * does no refresh.
     */
    private boolean m_bPaused;
    /*************************************************************************
     * reference
     *************************************************************************/
    private TextView m_pPointTextView;
    private RecyclerView m_pListView;
    private CRewardAdapter m_pAdapter;
    /**
     * Reward names are loaded once from resources. The same array backs the adapter and
     * onClickReward, so list positions and indices match.
     */
    private String[] m_pRewardList;


    /*************************************************************************
     * protected override function
     *************************************************************************/
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen re-reads the balance. The reply
        // arrives through didFinishPointResult.
        CPointConnect.create(this).requestPoint(getAppType(),getMemberFileStory().getUserID());
    }

    @Override
    protected void onResume() {
        // Checked before super.onResume, so the PINCRUX offerwall is refreshed only when the
        // screen returns from a pause, such as after leaving for the offerwall's own activity.
        if (isPaused()) {
            PincruxOfferwall.getInstance().refreshOfferwall();
            setPaused(false);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        setPaused(true);
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_inapp;
    }

    @Override
    protected void create() {
        // Must run before onClick and onDestroy reach the manager through getInstance. It is given
        // this activity, which implements IBillingManager.
        CBillingManager.getBillingManager(this);
        createListView();
        createButton();
        createSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is released after super.onDestroy and is looked up again rather than kept in
        // a field.
        CBillingManager.getInstance().release();
    }

    /*************************************************************************
     * private function
     *************************************************************************/
    private void createListView() {
        getAdapter().setList(Arrays.asList(getRewardList()));
        getListView().setAdapter(getAdapter());
    }

    private void createButton() {
        for (int ID : BUTTON_ID_LIST) {
            // The activity handles every button click itself and routes it by view ID in onClick.
            findViewById(ID).setOnClickListener(this);
        }
    }

    private void createSession() {
        for (String strName : getRewardList()) {
            // Names without a case here, such as IVE, keep -1 and need no setup.
            int nType = -1;
            switch (strName) {
                case "NAS":
                    nType = 0;
                    break;
                case "APP_ALL":
                    nType = 1;
                    break;
                case "AD_SYNC":
                    nType = 2;
                    break;
                case "FLEX":
                    nType = 3;
                    break;
                case "OH_POINT":
                    nType = 4;
                    break;
                case "PINCRUX":
                    nType = 5;
                    break;
            }
            // only the APP_ALL offerwall needs to be initialized up front
            if (nType == 1) {
                // This activity implements the SDK listener, whose AppAllOfferwallSDKCallback
                // turns result codes into toasts.
                AppAllOfferwallSDK.getInstance().initOfferWall(this, getString(R.string.APP_ALL_API_KEY), getSenderUserData());
            }
        }
    }

    /*************************************************************************
     * property
     *************************************************************************/
    private boolean isPaused() {
        return m_bPaused;
    }


    private String[] getBuyItems() {
        return getResources().getStringArray(R.array.in_app_item_list);
    }

    private String getSenderUserData() {
        // Joins the app type and the user ID with an underscore before encrypting. For example,
        // type 2 and user abc give the plain text 2_abc.
        return CAESCrypt.getEncrypt(getAppType() + "_" + getMemberFileStory().getUserID());
    }

    private String[] getRewardList() {
        // Read from resources once per activity instance, and later calls reuse the cached array.
        if (m_pRewardList == null) {
            m_pRewardList = getResources().getStringArray(R.array.reward_list);
        }
        return m_pRewardList;
    }

    private TextView getPointTextView() {
        // A null lookup is not cached, so a call made before the layout exists is retried on the
        // next call.
        if (m_pPointTextView == null) {
            m_pPointTextView = findViewById(R.id.activity_inapp_point_text_view);
        }
        return m_pPointTextView;
    }

    private RecyclerView getListView() {
        // Cached the same way as the point text view: a view is stored only once it has been
        // found.
        if (m_pListView == null) {
            m_pListView = findViewById(R.id.activity_inapp_charge_list_view);
        }
        return m_pListView;
    }

    private CRewardAdapter getAdapter() {
        if (m_pAdapter == null) {
            m_pAdapter = CRewardAdapter.create(this);
        }
        return m_pAdapter;
    }

    /*************************************************************************
     * setter
     *************************************************************************/

    private void setPaused(boolean pauseState) {
        this.m_bPaused = pauseState;
    }

    private void setPoint(int nPoint) {
        // The balance is formatted through CResultNumber before display rather than shown as the
        // raw integer.
        getPointTextView().setText(CResultNumber.getNumber(nPoint));
    }

    /*************************************************************************
     * event
     *************************************************************************/

    private void requestReward(String strName) {
        // A name that matches no case falls through the switch and does nothing.
        switch (strName) {
            case "NAS":
                showNAS();
                break;
            case "IVE":
                showIVE();
                break;
            case "APP_ALL":
                showAppAll();
                break;
            case "AD_SYNC":
                showAdSync();
                break;
            case "FLEX":
                showFlex();
                break;
            case "OH_POINT":
                showOHPoint();
                break;
            case "PINCRUX":
                showPincrux();
                break;
        }
    }

    private void showNAS() {
        // The SDK is initialized on every open, not once in createSession.
        NASWall.init(this,false);
        NASWall.open(this, getSenderUserData());
    }

    private void showAppAll() {
        // Relies on initOfferWall having run in createSession, and that happens only when APP_ALL
        // appears in reward_list.
        if (!AppAllOfferwallSDK.getInstance().showAppAllOfferwall(this)) {
            Toast.makeText(this, "SDK initialization error.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showAdSync() {
        FpangSession.setDebug(false);
        FpangSession.init(this);
        // Only the calls inside the try are guarded. If the SDK classes are absent at runtime, the
        // NoClassDefFoundError is logged and the list does not open, so the app keeps running.
        try {
            FpangSession.setUserId(getSenderUserData());
            FpangSession.setMarket("google");
            FpangSession.showAdsyncList(this);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    private void showFlex() {
        FlexTools.FlexAdList(this, getString(R.string.FLEX_API_KEY), getSenderUserData(), "PORTRAIT");
    }

    private void showOHPoint() {
        Intent intent = new Intent(CInAppActivity.this, OhcInitActivity.class);
        intent.putExtra("etc2", getSenderUserData());//userId 전달
        // The etc3 extra is added only when the URL resource is not blank, so an empty resource
        // leaves the target activity without it.
        if (!CResultText.isBlankText(getString(R.string.OH_POINT_URL))) {
            intent.putExtra("etc3", getString(R.string.OH_POINT_URL));
        }
        startActivity(intent);
    }

    private void showIVE() {
        // The offerwall opens in its NORMAL style, with the encrypted user string as its user
        // data.
        IveOfferwall.UserData userData = new IveOfferwall.UserData(getSenderUserData()); // userData
        IveOfferwallStyle style = new IveOfferwallStyle();
        style.setType("NORMAL");
        IveOfferwall.openActivity(this, userData, style);
    }

    private void showPincrux() {
        PincruxOfferwall pincruxOfferwall = PincruxOfferwall.getInstance();

        // init runs with the API key and the encrypted user string on every open, before the
        // offerwall activity starts. onResume later refreshes this same singleton.
        pincruxOfferwall.init(this, getString(R.string.PINCRUX_API_KEY), getSenderUserData());
        //SDK 사용을 위한 시작 메소드
        pincruxOfferwall.startPincruxOfferwallActivity(this);
    }

    /*************************************************************************
     * interface event
     *************************************************************************/

    @Override
    public void onClick(View view) {
        // The base class gets the click first, and the buttons below then map to purchase item
        // indices 0 to 3.
        super.onClick(view);
        if (view.getId() == R.id.activity_inapp_charge_01_button) {
            CBillingManager.getInstance().requestItem(this, getBuyItems()[0]);
        } else if (view.getId() == R.id.activity_inapp_charge_02_button) {
            CBillingManager.getInstance().requestItem(this, getBuyItems()[1]);
        } else if (view.getId() == R.id.activity_inapp_charge_03_button) {
            CBillingManager.getInstance().requestItem(this, getBuyItems()[2]);
        } else if (view.getId() == R.id.activity_inapp_charge_04_button) {
            CBillingManager.getInstance().requestItem(this, getBuyItems()[3]);
        }
    }

    public void onClickReward(int index) {
        // index is a position in the list the adapter shows, and an index outside the array
        // throws.
        requestReward(getRewardList()[index]);
    }

    @Override
    public void handleConsume(String token) {

    }

    @Override
    public void handlePurchase(Purchase purchase) {
        // Sends the order ID, the original JSON, the signature and only the first product ID of
        // the purchase to the server, together with the user's app type and ID.
        CInAppResultConnect
                .create(new IInAppResultConnectDelegate() {
                    @Override
                    public void didFinishInAppError() {

                    }

                    @Override
                    public void didFinishInAppResult(int nResult) {
                    }
                })
                .requestInAppItem(
                        getAppType(),
                        CMemberFileStory.getInstance().getUserID(),
                        purchase.getOrderId(),
                        purchase.getOriginalJson(),
                        purchase.getSignature(),
                        purchase.getProducts().get(0));
    }

    @Override
    public void didFinishPointResult(int nPoint) {
        // The new balance is saved in the member store before the on-screen text is updated.
        getMemberFileStory().setPoint(nPoint);
        setPoint(nPoint);
    }

    @Override
    public void didFinishPointError() {

    }

    @Override
    public void AppAllOfferwallSDKCallback(int code) {
        // Switches to the UI thread before showing toasts. Codes other than -1, -2, -3 and 0 show
        // nothing.
        runOnUiThread(() -> {
            switch (code) {
                case -1:
                    Toast.makeText(this, "잘못 된 유저아이디입니다.", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(this, "오퍼월 KEY를 확인해주세요.", Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                    Toast.makeText(this, "고객님의 폰으로는 무료충전소를 이용하실 수 없습니다. 고객센터에 문의해주세요.", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(this, "성공", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "포인트 충전";
    }

    /*************************************************************************
     * global function
     *************************************************************************/

    public static void start(Context pContext) {
        // Entry point for other screens, which opens this activity from the given context through
        // showMoveActivity.
        showMoveActivity(pContext, CInAppActivity.class);
    }
}
