/*
 * Intercepts URLs coming from a WebView page and turns the text after '#' into native actions.
 * That text is parsed into a map, and its action entry picks one branch of a large switch. Each
 * branch starts an Activity with extras, shows a dialog or toast, asks for login, or hands data
 * back to the host screen through the H5ClickInterface callback. Payment-like branches go through
 * jumpToPay, which reads the stored user_id from the LoginMessage preferences and either shows the
 * shared login dialog or starts JumpToAuthentication. The failure flag, restored on each call
 * while the network is up, decides whether any of this runs; otherwise the URL is simply loaded in
 * the WebView.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.Interface.BaseCallback;
import com.obrolix.android_fundfriend.Interface.H5ClickInterface;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ActivityTheme;
import com.obrolix.android_fundfriend.activity.ConfirmCreatGroupActivity;
import com.obrolix.android_fundfriend.activity.DynamicH5PageActivity;
import com.obrolix.android_fundfriend.activity.FundGruopinfoAcitivty;
import com.obrolix.android_fundfriend.activity.FundManagerListActivity;
import com.obrolix.android_fundfriend.activity.FundinfoMoneyActivity;
import com.obrolix.android_fundfriend.activity.GroupAdjustActivity;
import com.obrolix.android_fundfriend.activity.GroupHoldDetailActivity;
import com.obrolix.android_fundfriend.activity.GroupHoldRecordActivity;
import com.obrolix.android_fundfriend.activity.GroupSaleAllActivity;
import com.obrolix.android_fundfriend.activity.H5PageActivity;
import com.obrolix.android_fundfriend.activity.HuoQiBaoActivity;
import com.obrolix.android_fundfriend.activity.IncomeDetailActivity;
import com.obrolix.android_fundfriend.activity.IncomeRecordActivity;
import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.activity.MyBuyFundActivity;
import com.obrolix.android_fundfriend.activity.PayActivity;
import com.obrolix.android_fundfriend.activity.PublisActivity;
import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.DialogContentData;
import com.obrolix.android_fundfriend.model.Fund;
import com.obrolix.android_fundfriend.model.H5DataSets;
import com.obrolix.android_fundfriend.model.H5Group;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Type;
import com.obrolix.android_fundfriend.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

//此类行处理有关与WEBVIEW的 URL  拦截以及跳转到指定的页面处理。
public class H5JumpToActivity {
    /**
     * Per-call gate for interception. It is copied from initFailure whenever the network is up and
     * set to false by the final fallback branch of UrlLoading, so a false caused by being offline
     * lasts only until the next call made while connected.
     */
    private boolean failure = true;
    /**
     * The constructor's value, kept so failure can be restored from it. When it is false, every
     * URL is just loaded in the WebView and no action is ever dispatched, whatever the network
     * state.
     */
    private boolean initFailure = true;
    /**
     * Holds the last user_id read from the LoginMessage preferences by jumpToPay or a
     * login-checking branch. It starts as "" and may become null after a read. Its current value,
     * whatever the last read left there, is what goFundDetail passes to Util.fundDetailTypeInto.
     */
    private String userid = "";
    /**
     * Built once in the constructor and reused by every showlogin call, so all login prompts from
     * this object share one dialog instance.
     */
    private LoginDialog loginDialog;
    private Context Hcontext;
    /**
     * Receives H5DataSets through clicked and AuthenticationData through h5ToPay for actions the
     * host screen handles itself. In most branches the Str5 or Type field of the data set tells
     * the host which action fired.
     */
    private H5ClickInterface h5ClickInterface;
    /**
     * The LoginMessage preferences, read here only for the user_id key. A missing key reads as
     * null because every read passes null as the default.
     */
    private SharedPreferences setting = null;

    /**
     * The callback must also implement H5ClickInterface, because the cast below throws
     * ClassCastException otherwise; a null callback passes the cast. failureinput sets both the
     * live flag and the value it is reset to.
     */
    public H5JumpToActivity(Context context, boolean failureinput, BaseCallback h5ClickInterface) {
        this.Hcontext = context;
        this.failure = failureinput;
        this.initFailure = failureinput;
        this.h5ClickInterface = (H5ClickInterface) h5ClickInterface;
        // Created against the same context that later starts the Activities, and kept for the
        // lifetime of this object.
        loginDialog = new LoginDialog(Hcontext);
        setting = context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
    }

    /**
     * Handles one URL and returns true on every path, so the page is loaded only through the
     * explicit view.loadUrl calls inside. There are three outer paths: offline or interception off
     * loads the URL; a URL without '#' loads it; a URL with '#' is parsed and dispatched on its
     * action entry.
     */
    public boolean UrlLoading(WebView view, String url) {
        Log.i("mainh5===url", url);
        Intent intent = null;
        // Restoring failure on each connected call undoes the false set by an earlier offline
        // call. Example: constructed with true, an offline call sets failure to false; the next
        // online call sets it back to true before the check below, so interception resumes.
        if (Util.isNetworkConnected(Hcontext)) {
            failure = initFailure;
        }
        // Both a live network and the flag are needed here; if either is missing, the final else
        // loads the URL as a plain page.
        if (Util.isNetworkConnected(Hcontext) && failure) {
            if (url.contains("#")) {
                // Everything after the first '#' becomes backdata. For "page#abc", backdata is
                // "abc". It is parsed into the map here, and a few branches also read it directly,
                // by position or as an object.
                String backdata = url.substring(url.indexOf("#") + 1, url.length());
                HashMap<String, String> dataHashMap = Util.toHashMap(backdata);
                String action = dataHashMap.get("action");
                String shareTitle = "";
                String shareContent = "";
                String title = "";
                // A fragment without an action entry is not a command. This emptiness check also
                // keeps a null action away from the string switch, which would throw
                // NullPointerException on null.
                if (TextUtils.isEmpty(action)) {
                    // URLs containing this scheme prefix are handed to the system with
                    // ACTION_VIEW, but only when ActivityTheme.isAlipays returns true for this
                    // context. Otherwise nothing happens, and the URL is not loaded in the view
                    // either.
                    if (url.contains("alipays://platformapi")) {
                        boolean alipay = ActivityTheme.isAlipays(Hcontext);
                        if (alipay) {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            Hcontext.startActivity(intent1);
                        }
                    } else {
                        // Any other action-less URL with a fragment stays inside this WebView.
                        view.loadUrl(url);
                    }
                } else {
                    // All cases share one scope, so locals declared in an earlier case (reqUrl,
                    // fundName, groupId, typeint, atitle, enable and others) are reused by later
                    // cases. Each case must assign such a local before reading it. Removing or
                    // reordering a declaring case would stop the cases below it from compiling.
                    switch (action) {
                        case "goGroupDetail":
                            String reqUrl = dataHashMap.get("reqUrl");
                            String groupUrl = dataHashMap.get("groupUrl");
                            String grouptitle = dataHashMap.get("shareTitle");
                            String groupcontent = dataHashMap.get("shareCnt");
                            // An absent reqUrl, or the literal text "null", opens the native group
                            // screen by groupUrl. Any other value opens reqUrl as a web page that
                            // carries share texts.
                            if (TextUtils.isEmpty(reqUrl) || reqUrl.equals("null")) {
                                intent = new Intent(Hcontext, FundGruopinfoAcitivty.class);
                                intent.putExtra("GroupUrl", groupUrl);
                                Hcontext.startActivity(intent);
                            } else {
                                intent = new Intent(Hcontext, H5PageActivity.class);
                                // PYTE 4 is the value used by each branch that forwards encoded
                                // shareTitle and shareContent: goGroupDetail, goFundDetail,
                                // bannerHQBUrl, popuHQBUrl and goFundDetail59.
                                intent.putExtra("PYTE", 4);
                                intent.putExtra("URL", reqUrl);
                                Html.fromHtml(grouptitle);
                                intent.putExtra("shareTitle", Util.enCode(grouptitle));
                                intent.putExtra("shareContent", Util.enCode(groupcontent));
                                Hcontext.startActivity(intent);
                            }

                            break;
                        case "goFundDetail":
                            shareTitle = dataHashMap.get("shareTitle");
                            String shareCnt = dataHashMap.get("shareCnt");
                            reqUrl = dataHashMap.get("reqUrl");
                            // The same fragment is read twice: as the map for the share fields and
                            // reqUrl, and through Util.jsonStringToObject as a Fund for type,
                            // code, name and change date.
                            Fund fund = Util.jsonStringToObject(backdata, Fund.class);
                            String fundtype = fund.getFund_money_type();
                            String fundCode = fund.getFundCode();
                            String fundname = fund.getFundName();
                            String cahngedata = fund.getChangeDate();
                            // changeDate defaults to 1 when the Fund has none. A non-empty value
                            // must be a decimal integer, or Integer.parseInt throws
                            // NumberFormatException.
                            int changeDate = 1;
                            // Sets the app-wide fresh index to 0 before any screen opens; goLogin
                            // sets the same value to 1.
                            MyApplication.getInstance().setFreshindex(0);
                            if (!TextUtils.isEmpty(cahngedata)) {
                                changeDate = Integer.parseInt(cahngedata);
                            }
                            // A missing name becomes "" rather than null, and only a non-empty
                            // name goes through Util.deCode.
                            if (!TextUtils.isEmpty(fundname)) {
                                fundname = Util.deCode(fundname);
                            } else {
                                fundname = "";
                            }
                            // Native path. The local intent is still null at this point in this
                            // call, and Util.fundDetailTypeInto receives that null together with
                            // the current userid field.
                            if (TextUtils.isEmpty(reqUrl) || reqUrl.equals("null")) {
                                Util.fundDetailTypeInto(Hcontext, intent, fundtype, fundname, fundCode, userid,
                                        changeDate, null, null);
                            } else {
                                intent = new Intent(Hcontext, H5PageActivity.class);
                                intent.putExtra("PYTE", 4);
                                intent.putExtra("URL", reqUrl);
                                intent.putExtra("shareTitle", Util.enCode(shareTitle));
                                intent.putExtra("shareContent", Util.enCode(shareCnt));
                                Hcontext.startActivity(intent);
                            }

                            break;
                        // No Activity is started. The host gets Type "1" and Str5 "goStudyTab" and
                        // decides what happens next.
                        case "goStudyTab":
                            H5DataSets h5DataSet = new H5DataSets();
                            h5DataSet.setType("1");
                            h5DataSet.setStr5("goStudyTab");
                            h5ClickInterface.clicked(h5DataSet);
                            break;
                        case "goStudy":
                            reqUrl = dataHashMap.get("reqUrl");

                            intent = new Intent(Hcontext, H5PageActivity.class);
                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("POST", "");
                            // Only this branch uses PYTE 8. reqUrl is forwarded without the
                            // src/channel_id suffix, and the POST body is empty.
                            intent.putExtra("PYTE", 8);

                            Hcontext.startActivity(intent);
                            break;
                        case "HQBUrl":
                            reqUrl = dataHashMap.get("reqUrl");
                            // The page receives reqUrl with the src/channel_id suffix from
                            // addH5UrlEnd; a null or empty reqUrl passes through unchanged.
                            reqUrl = addH5UrlEnd(reqUrl);
                            intent = new Intent(Hcontext, HuoQiBaoActivity.class);
                            intent.putExtra("reqUrl", reqUrl);
                            Hcontext.startActivity(intent);
                            break;
                        case "thunder":
                            reqUrl = dataHashMap.get("reqUrl");
                            String enableShare = dataHashMap.get("enableShare");
                            shareTitle = dataHashMap.get("shareTitle");
                            shareContent = dataHashMap.get("shareContent");
                            String shareUrl = dataHashMap.get("shareUrl");
                            String shareImgSrc = dataHashMap.get("shareImgSrc");
                            // The value of the from key is kept in the reused freshOnBack local
                            // and forwarded under the same key, from.
                            String freshOnBack = dataHashMap.get("from");
                            title = dataHashMap.get("title");

                            // Only the title goes through Util.enCode, and only when non-empty.
                            // The share title, content, URL and image are forwarded exactly as
                            // they arrived.
                            if (!TextUtils.isEmpty(title)) {
                                title = Util.enCode(title);
                            }
                            intent = new Intent(Hcontext, H5PageActivity.class);

                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("shareTitle", shareTitle);
                            intent.putExtra("shareContent", shareContent);
                            intent.putExtra("shareUrl", shareUrl);
                            intent.putExtra("enableShare", enableShare);
                            intent.putExtra("shareImgSrc", shareImgSrc);
                            intent.putExtra("TITLE", title);
                            // PYTE 10 appears only in this branch.
                            intent.putExtra("PYTE", 10);
                            intent.putExtra("from", freshOnBack);

                            Hcontext.startActivity(intent);
                            break;
                        case "bannerHQBUrl":
                            reqUrl = dataHashMap.get("reqUrl");
                            shareTitle = dataHashMap.get("shareTitle");
                            shareContent = dataHashMap.get("shareCnt");

                            // Unlike popuHQBUrl, both share texts go through Util.enCode with no
                            // emptiness check first.
                            shareTitle = Util.enCode(shareTitle);
                            shareContent = Util.enCode(shareContent);

                            intent = new Intent(Hcontext, H5PageActivity.class);
                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("shareTitle", shareTitle);
                            intent.putExtra("shareContent", shareContent);
                            intent.putExtra("PYTE", 4);
                            Hcontext.startActivity(intent);

                            // Sets the app-wide mustRed value to 2 after the page is started;
                            // popuHQBUrl does the same.
                            MyApplication.getInstance().setMustRed(2);
                            break;
                        case "popuHQBUrl":
                            reqUrl = dataHashMap.get("reqUrl");
                            shareTitle = dataHashMap.get("shareTitle");
                            // Share texts are encoded only when non-empty, so null or "" reaches
                            // the page unchanged.
                            if (!TextUtils.isEmpty(shareTitle)) {
                                shareTitle = Util.enCode(shareTitle);
                            }
                            shareContent = dataHashMap.get("shareCnt");
                            if (!TextUtils.isEmpty(shareContent)) {
                                shareContent = Util.enCode(shareContent);
                            }

                            title = dataHashMap.get("title");

                            intent = new Intent(Hcontext, H5PageActivity.class);
                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("shareTitle", shareTitle);
                            intent.putExtra("shareContent", shareContent);
                            // emptyString encodes only a non-empty title; null or "" is forwarded
                            // as it is.
                            intent.putExtra("TITLE", emptyString(title));
                            intent.putExtra("PYTE", 4);
                            Hcontext.startActivity(intent);

                            MyApplication.getInstance().setMustRed(2);
                            break;
                        case "incomeDetail":
                            // 带订单id时打开订单的收益明细
                            String orderId = dataHashMap.get("orderId");
                            // orderId must be a decimal integer, or parseInt throws. The break
                            // inside this block ends the case, so the web-page fallback below runs
                            // only when no orderId is given.
                            if (!TextUtils.isEmpty(orderId)) {
                                intent = new Intent(Hcontext, IncomeDetailActivity.class);
                                intent.putExtra("orderid", Integer.parseInt(orderId));
                                Hcontext.startActivity(intent);
                                break;
                            }
                            String requrli = dataHashMap.get("reqUrl");
                            intent = new Intent(Hcontext, H5PageActivity.class);
                            intent.putExtra("PYTE", 0);
                            intent.putExtra("URL", requrli);
                            Hcontext.startActivity(intent);
                            break;
                        // index2Article, yingmiHref and goNewWebPagePure build the same Intent
                        // from reqUrl: an empty TITLE and POST, PYTE 0, and no query suffix.
                        case "index2Article":
                            String h5url = dataHashMap.get("reqUrl");
                            intent = new Intent(Hcontext, H5PageActivity.class);
                            intent.putExtra("TITLE", "");
                            intent.putExtra("URL", h5url);
                            intent.putExtra("POST", "");
                            intent.putExtra("PYTE", 0);
                            Hcontext.startActivity(intent);
                            break;

                        case "yingmiHref":
                            String yingmi = dataHashMap.get("reqUrl");
                            intent = new Intent(Hcontext, H5PageActivity.class);
                            intent.putExtra("TITLE", "");
                            intent.putExtra("URL", yingmi);
                            intent.putExtra("POST", "");
                            intent.putExtra("PYTE", 0);
                            Hcontext.startActivity(intent);
                            break;
                        // Same Intent as index2Article, with freshOnBack also forwarded.
                        // whateverRedirect differs from this case only in using PYTE 5.
                        case "ToArticle":
                            reqUrl = dataHashMap.get("reqUrl");
                            freshOnBack = dataHashMap.get("freshOnBack");

                            intent = new Intent(Hcontext, H5PageActivity.class);
                            intent.putExtra("TITLE", "");
                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("POST", "");
                            intent.putExtra("freshOnBack", freshOnBack);
                            intent.putExtra("PYTE", 0);

                            Hcontext.startActivity(intent);
                            break;
                        // Shows a single-button dialog built from title, content and closeText,
                        // each encoded only when non-empty. No Activity starts and the host is not
                        // told.
                        case "umhum":
                            title = dataHashMap.get("title");
                            String content = dataHashMap.get("content");
                            String closeText = dataHashMap.get("closeText");

                            if (!TextUtils.isEmpty(title)) {
                                title = Util.enCode(title);
                            }
                            if (!TextUtils.isEmpty(content)) {
                                content = Util.enCode(content);
                            }
                            if (!TextUtils.isEmpty(closeText)) {
                                closeText = Util.enCode(closeText);
                            }
                            DialogContentData dialogContentData = new DialogContentData();
                            dialogContentData.setDialogTitle(title);
                            dialogContentData.setDialogContent(content);
                            dialogContentData.setDialogRight(closeText);
                            SingleButtonDialog dialog = new SingleButtonDialog(Hcontext, dialogContentData);
                            dialog.show();
                            break;
                        // Reads fund name and code for a purchase. The name is encoded without an
                        // emptiness check.
                        case "buyFundInput":
                            String fund_money_type = dataHashMap.get("fund_money_type");
                            String fundName = dataHashMap.get("fundName");
                            String fundCode1 = dataHashMap.get("fundCode");

                            fundName = Util.enCode(fundName);
                            AuthenticationData authenticationData = new AuthenticationData();
                            authenticationData.setFundCode(fundCode1);
                            authenticationData.setType(0);
                            authenticationData.setFundName(fundName);

                            // jumpToPay may show the login dialog instead of starting
                            // authentication. The callback below is notified in either case,
                            // because it runs after jumpToPay returns.
                            jumpToPay(authenticationData);

                            H5DataSets h5DataSets = new H5DataSets();
                            h5DataSets.setStr1(fundName);
                            h5DataSets.setStr2(fundCode1);
                            h5DataSets.setStr5("buyFundInput");
                            h5ClickInterface.clicked(h5DataSets);
                            break;
                        case "whateverRedirect":
                            reqUrl = dataHashMap.get("reqUrl");
                            freshOnBack = dataHashMap.get("freshOnBack");

                            intent = new Intent(Hcontext, H5PageActivity.class);
                            intent.putExtra("TITLE", "");
                            intent.putExtra("freshOnBack", freshOnBack);
                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("POST", "");
                            intent.putExtra("PYTE", 5);

                            Hcontext.startActivity(intent);
                            break;
                        // The page URL is fixed: Constant.H5URI plus "/fundinfo/company" plus the
                        // query suffix. The fund code travels as a POST body; a missing fCode
                        // makes the body "fCode=null" through string concatenation.
                        case "Fundcompany":
                            String fundcode = dataHashMap.get("fCode");

                            intent = new Intent(Hcontext, H5PageActivity.class);
                            reqUrl = Constant.H5URI + "/fundinfo/company";
                            reqUrl = addH5UrlEnd(reqUrl);
                            String postdata = "fCode=" + fundcode;
                            intent.putExtra("TITLE", "基金公司");
                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("POST", postdata);
                            intent.putExtra("PYTE", 0);
                            Hcontext.startActivity(intent);
                            break;
                        case "FundManager":
                            fundCode1 = dataHashMap.get("fCode");
                            fundName = dataHashMap.get("fundName");
                            if (!TextUtils.isEmpty(fundName)) {
                                // Collapses "%%" into "%" before URL-decoding; the replacement
                                // "\\%" is an escaped percent sign. Example: "A%%20B" becomes
                                // "A%20B" and then decodes to "A B".
                                fundName = fundName.replaceAll("\\%\\%", "\\%");
                                try {
                                    // UTF-8 is a charset every Java platform must support, so this
                                    // catch is not reached for this encoding name.
                                    fundName = URLDecoder.decode(fundName, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                fundName = "";
                            }
                            intent = new Intent(Hcontext, FundManagerListActivity.class);
                            intent.putExtra("fCode", fundCode1);
                            // The display label is the name followed by the code in parentheses.
                            // Example: name "X" and code "001" give "X(001)"; an empty name gives
                            // "(001)".
                            intent.putExtra("fName", fundName + "(" + fundCode1 + ")");
                            Hcontext.startActivity(intent);
                            break;
                        // Hands the share data to the host with Type "0". Only the URL gets the
                        // src/channel_id suffix, and articleId goes in Str4.
                        case "invokeShare":
                            H5DataSets h5DataSets1 = new H5DataSets();
                            h5DataSets1.setStr1(dataHashMap.get("shareTitle"));
                            h5DataSets1.setStr2(dataHashMap.get("shareContent"));
                            h5DataSets1.setStr3(addH5UrlEnd(dataHashMap.get("reqUrl")));
                            h5DataSets1.setStr4(dataHashMap.get("articleId"));
                            h5DataSets1.setStr5("invokeShare");
                            h5DataSets1.setType("0");
                            h5ClickInterface.clicked(h5DataSets1);
                            break;
                        // Only Type "2" is sent; the host decides how to react.
                        case "clickInvestmentTheme":
                            H5DataSets h5DataSeth = new H5DataSets();
                            h5DataSeth.setType("2");
                            h5ClickInterface.clicked(h5DataSeth);
                            break;
                        // fundName must be present, because URLDecoder.decode throws
                        // NullPointerException on null. This data set carries no Str5, unlike the
                        // other purchase branches.
                        case "fundBuy":
                            fundName = dataHashMap.get("fundName");
                            fundCode = dataHashMap.get("fundCode");
                            try {
                                fundName = URLDecoder.decode(fundName, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            H5DataSets h5DataSets2 = new H5DataSets();
                            h5DataSets2.setStr1(fundName);
                            h5DataSets2.setStr2(fundCode);
                            AuthenticationData authenticationData1 = new AuthenticationData();
                            authenticationData1.setFundCode(fundCode);
                            authenticationData1.setFundMoneyType("");
                            authenticationData1.setType(0);
                            authenticationData1.setFundName(fundName);
                            // jumpToPay runs first and the host is notified afterwards, whether or
                            // not the login dialog was shown.
                            jumpToPay(authenticationData1);
                            h5ClickInterface.clicked(h5DataSets2);
                            break;
                        // Opens the holdings list with no extras.
                        case "PersonFund":
                            intent = new Intent(Hcontext, MyBuyFundActivity.class);
                            Hcontext.startActivity(intent);
                            break;
                        // The group name must be present for the decode below. reqUrl is forwarded
                        // under the key groupUrl, next to the separate groupDetailUrl.
                        case "PersonGroup":
                            String grouId = dataHashMap.get("groupId");
                            String groupName = dataHashMap.get("groupName");
                            reqUrl = dataHashMap.get("reqUrl");
                            String groupDetailUrl = dataHashMap.get("groupDetailUrl");

                            try {
                                groupName = URLDecoder.decode(groupName, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            intent = new Intent(Hcontext, GroupHoldDetailActivity.class);
                            intent.putExtra("groupName", groupName);
                            intent.putExtra("groupUrl", reqUrl);
                            intent.putExtra("groupId", grouId);
                            intent.putExtra("groupDetailUrl", groupDetailUrl);
                            Hcontext.startActivity(intent);
                            break;
                        // Declares fixedid and enable, which GroupHoldFixedR, goToBuyPro, fixedSet
                        // and commandBack reuse. This case itself starts nothing.
                        case "PersonFixed":
                            String fixedid = dataHashMap.get("fixed");
                            String enable = dataHashMap.get("enable");
                            break;
                        case "GroupHoldFixedR":
                            fixedid = dataHashMap.get("fixed");
                            fundName = dataHashMap.get("groupName");
                            try {
                                fundName = URLDecoder.decode(fundName, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            // Opens PayActivity directly with type 12 and ETF "1". It does not go
                            // through jumpToPay, so there is no login check on this path.
                            intent = new Intent(Hcontext, PayActivity.class);
                            intent.putExtra("fundName", fundName);
                            intent.putExtra("type", 12);
                            intent.putExtra("ETF", "1");
                            intent.putExtra("Id", fixedid);
                            Hcontext.startActivity(intent);
                            break;
                        // A group purchase through jumpToPay with type 9 and ShowTimer "1". The
                        // host receives Str5 "1", while toFixed sends "2", so the host tells the
                        // two apart by that value.
                        case "GroupHoldBuy":
                            fundCode = dataHashMap.get("fundCode");
                            String groupId = dataHashMap.get("groupId");
                            groupName = dataHashMap.get("groupName");
                            if (!TextUtils.isEmpty(groupName)) {
                                groupName = Util.enCode(groupName);
                            }

                            AuthenticationData authenticationData2 = new AuthenticationData();
                            authenticationData2.setShowTimer("1");
                            authenticationData2.setFundName(groupName);
                            authenticationData2.setGroupId(groupId);
                            authenticationData2.setFundCode(fundCode);
                            authenticationData2.setType(9);

                            jumpToPay(authenticationData2);

                            H5DataSets h5DataSets3 = new H5DataSets();
                            h5DataSets3.setStr1(groupName);
                            h5DataSets3.setStr2(fundCode);
                            h5DataSets3.setStr3(groupId);
                            h5DataSets3.setStr5("1");

                            h5ClickInterface.clicked(h5DataSets3);
                            break;
                        // Opens the sell screen with the group id and the group name, which is
                        // encoded when non-empty. There is no login check here.
                        case "GroupHoldSale":
                            String groupid = dataHashMap.get("groupId");
                            groupName = dataHashMap.get("groupName");

                            if (!TextUtils.isEmpty(groupName)) {
                                groupName = Util.enCode(groupName);
                            }

                            intent = new Intent(Hcontext, GroupSaleAllActivity.class);
                            intent.putExtra("groupId", groupid);
                            intent.putExtra("groupName", groupName);

                            Hcontext.startActivity(intent);
                            break;
                        // Only reqUrl is handed to the record screen, under the key URL.
                        case "GroupHoldRecodr":
                            groupId = dataHashMap.get("groupId");
                            reqUrl = dataHashMap.get("reqUrl");
                            intent = new Intent(Hcontext, GroupHoldRecordActivity.class);
                            intent.putExtra("URL", reqUrl);
                            Hcontext.startActivity(intent);
                            break;
                        // Opens a feed detail. Type defaults to 1 and must be a decimal integer
                        // when present. The feed id and author travel as zhutieID and FEEDUSERID,
                        // with an empty POST body.
                        case "GroupHoldServiceAll":
                            String feedId = dataHashMap.get("feedId");
                            String Tuserid = dataHashMap.get("Tuserid");
                            String typeText = dataHashMap.get("Type");
                            reqUrl = dataHashMap.get("reqUrl");

                            String atitle = "动态详情";
                            String postReq = "feedId=" + feedId;

                            intent = new Intent(Hcontext, DynamicH5PageActivity.class);
                            int typeint = 1;
                            if (!TextUtils.isEmpty(typeText)) {
                                typeint = Integer.parseInt(typeText);
                            }
                            intent.putExtra("TITLE", atitle);
                            intent.putExtra("Type", typeint);
                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("POST", "");
                            intent.putExtra("FEEDUSERID", Tuserid);
                            intent.putExtra("zhutieID", feedId);
                            Hcontext.startActivity(intent);
                            break;
                        // Opens the group info screen by groupUrl with more set to true.
                        case "GroupHoldServiceMore":
                            groupid = dataHashMap.get("groupId");
                            String serviceUserId = dataHashMap.get("userId");
                            groupUrl = dataHashMap.get("groupUrl");
                            intent = new Intent(Hcontext, FundGruopinfoAcitivty.class);
                            intent.putExtra("GroupUrl", groupUrl);
                            intent.putExtra("more", true);
                            Hcontext.startActivity(intent);
                            break;
                        // The plan id comes from the key fixeid. This uses type 12 with an empty
                        // ShowTimer, and the host receives Str5 "2".
                        case "toFixed":
                            String fixed_id = dataHashMap.get("fixeid");
                            groupName = dataHashMap.get("groupName");
                            groupId = dataHashMap.get("groupId");

                            if (!TextUtils.isEmpty(groupName)) {
                                groupName = Util.enCode(groupName);
                            }

                            AuthenticationData authenticationData3 = new AuthenticationData();
                            authenticationData3.setShowTimer("");
                            authenticationData3.setFundName(groupName);
                            authenticationData3.setGroupId(groupId);
                            authenticationData3.setFixedid(fixed_id);
                            authenticationData3.setType(12);

                            jumpToPay(authenticationData3);

                            H5DataSets h5DataSets31 = new H5DataSets();
                            h5DataSets31.setStr1(groupName);
                            h5DataSets31.setStr2(fixed_id);
                            h5DataSets31.setStr3(groupId);
                            h5DataSets31.setStr5("2");

                            h5ClickInterface.clicked(h5DataSets31);
                            break;
                        // Here the login check only tests for null, so an empty stored user_id
                        // counts as logged in. GroupDetailComment and commentHotPoint use
                        // TextUtils.isEmpty instead.
                        case "GroupDetailMainComment":
                            groupId = dataHashMap.get("groupId");
                            groupName = dataHashMap.get("groupName");
                            if (!TextUtils.isEmpty(groupName)) {
                                groupName = Util.enCode(groupName);
                            }
                            userid = setting.getString("user_id", null);
                            if (userid != null) {
                                intent = new Intent(Hcontext, PublisActivity.class);
                                intent.putExtra("type", 5);
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("groupName", groupName);

                                Hcontext.startActivity(intent);
                            } else {
                                showlogin();
                            }
                            break;
                        // GroupDeploy and GroupDetailBp show fixed informational dialogs whose
                        // body comes from string resources; the fragment data is ignored.
                        case "GroupDeploy":
                            DialogContentData inputmap = new DialogContentData();

                            inputmap.setDialogTitle("仓位配置");
                            inputmap.setDialogRight("确定");
                            inputmap.setDialogContent(Hcontext.getResources().getString(R.string.tv_changep));

                            SingleButtonDialog singleButtonDialogP = new SingleButtonDialog(Hcontext, inputmap);
                            singleButtonDialogP.show();
                            break;
                        case "GroupDetailBp":
                            DialogContentData inputmapb = new DialogContentData();

                            inputmapb.setDialogTitle("组合购买");
                            inputmapb.setDialogRight("确定");
                            inputmapb.setDialogContent(Hcontext.getResources().getString(R.string.tv_groupfollow));
                            SingleButtonDialog singleButtonDialogb = new SingleButtonDialog(Hcontext, inputmapb);
                            singleButtonDialogb.show();
                            break;
                        // Like GroupHoldServiceAll, but Type comes from shareType and the ids come
                        // from tfeedId and tusrId. A non-empty shareType must be a decimal
                        // integer.
                        case "GroupDetailDynamic":
                            reqUrl = dataHashMap.get("reqUrl");
                            String shareType = dataHashMap.get("shareType");
                            String tfeedId = dataHashMap.get("tfeedId");
                            String tusrId = dataHashMap.get("tusrId");

                            intent = new Intent(Hcontext, DynamicH5PageActivity.class);
                            typeint = 1;
                            if (!TextUtils.isEmpty(shareType)) {
                                typeint = Integer.parseInt(shareType);
                            }
                            atitle = "动态详情";
                            intent.putExtra("TITLE", atitle);
                            intent.putExtra("Type", typeint);
                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("POST", "");
                            intent.putExtra("FEEDUSERID", tusrId);
                            intent.putExtra("zhutieID", tfeedId);
                            Hcontext.startActivity(intent);
                            break;
                        // Opens the comment editor in type 1 for the feed, or the login dialog
                        // when user_id is null or empty.
                        case "GroupDetailComment":
                            feedId = dataHashMap.get("feedId");
                            userid = setting.getString("user_id", null);
                            if (!TextUtils.isEmpty(userid)) {
                                intent = new Intent(Hcontext, PublisActivity.class);
                                intent.putExtra("feedId", feedId);
                                intent.putExtra("type", 1);
                                Hcontext.startActivity(intent);
                            } else {
                                showlogin();
                            }
                            break;
                        // Opens the adjust-history screen for groupId; holdShareModify opens the
                        // same Activity and also passes tuserId.
                        case "GroupDetailRecord":
                            groupId = dataHashMap.get("groupId");
                            intent = new Intent(Hcontext, GroupAdjustActivity.class);
                            intent.putExtra("groupId", groupId);
                            Hcontext.startActivity(intent);
                            break;
                        // The URL is fixed to Constant.H5URI plus "/Dynamic/Detail15" plus the
                        // query suffix. The feed id is sent as the POST body, with Type 1.
                        case "MZMessageTypeHotPoint":
                            feedId = dataHashMap.get("feedId");
                            String feedUserId = dataHashMap.get("feedUserId");

                            intent = new Intent(Hcontext, DynamicH5PageActivity.class);
                            reqUrl = Constant.H5URI + "/Dynamic/Detail15";
                            reqUrl = addH5UrlEnd(reqUrl);
                            postReq = "feedId=" + feedId;
                            atitle = "动态详情";

                            intent.putExtra("TITLE", atitle);
                            intent.putExtra("Type", 1);
                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("POST", postReq);
                            intent.putExtra("FEEDUSERID", feedUserId);
                            intent.putExtra("zhutieID", feedId);
                            Hcontext.startActivity(intent);
                            break;
                        case "dyname":
                            // The two values are read by position, not from the map. feedId is the
                            // text between the first '=' and the first '&', and tuserId is
                            // everything after the second '='. Example: for "a=12&b=7", start is
                            // 1, end is 4, feedId is "12", the second '=' is at 6 and tuserId is
                            // "7". The order of keys in the fragment therefore matters.
                            int start = lookindex(backdata, "=", 1);
                            int end = lookindex(backdata, "&", 1);
                            feedId = backdata.substring(start + 1, end);
                            String tuserId = backdata.substring(lookindex(backdata, "=", 2) + 1, backdata.length());

                            intent = new Intent(Hcontext, DynamicH5PageActivity.class);
                            // Same fixed-URL pattern as MZMessageTypeHotPoint, but with
                            // "/Dynamic/Detail16" and Type 0.
                            reqUrl = Constant.H5URI + "/Dynamic/Detail16";
                            reqUrl = addH5UrlEnd(reqUrl);
                            atitle = "动态详情";
                            postdata = "feedId=" + feedId;
                            intent.putExtra("TITLE", atitle);
                            intent.putExtra("Type", 0);
                            intent.putExtra("URL", reqUrl);
                            intent.putExtra("POST", postdata);
                            intent.putExtra("FEEDUSERID", tuserId);
                            intent.putExtra("zhutieID", feedId);
                            Hcontext.startActivity(intent);
                            break;
                        case "goGroupInfo":
                            userid = setting.getString("user_id", null);
                            backdata = url.substring(url.indexOf("#") + 1, url.length());
                            // The fragment is converted into an H5Group. changeDate defaults to 1
                            // and must be a decimal integer when present.
                            H5Group h5group = Util.jsonStringToObject(backdata, H5Group.class);
                            groupid = h5group.getGroupId();
                            String changdata = h5group.getChangeDate();
                            int changeint = 1;
                            if (!TextUtils.isEmpty(changdata)) {
                                changeint = Integer.parseInt(changdata);
                            }
                            intent = new Intent(Hcontext, FundGruopinfoAcitivty.class);
                            intent.putExtra("groupId", groupid);
                            intent.putExtra("changeDate", changeint);
                            Hcontext.startActivity(intent);
                            break;
                        // Opens the group confirmation screen in type 1. The group name goes
                        // through Util.enCode with no emptiness check.
                        case "tiaoCanga":
                            groupId = dataHashMap.get("groupId");
                            groupName = dataHashMap.get("groupName");
                            intent = new Intent(Hcontext, ConfirmCreatGroupActivity.class);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("groupName", Util.enCode(groupName));
                            intent.putExtra("type", 1);
                            Hcontext.startActivity(intent);
                            break;
                        // Behind an isEmpty login check, this only builds a padded text from
                        // tipcnt; no screen is started.
                        case "tipHotPoint":
                            userid = setting.getString("user_id", null);
                            if (TextUtils.isEmpty(userid)) {
                                showlogin();
                            } else {
                                String text = "";
                                String contex = "";
                                String text1 = dataHashMap.get("tipcnt");
                                // When tipcnt contains a '+', its last two characters are split
                                // off before decoding, so they bypass URLDecoder, which would turn
                                // '+' into a space. Example: "nice+1" gives contex "+1" and text1
                                // "nice". tipcnt must be present, since indexOf on null throws.
                                int indext = text1.indexOf("+");
                                if (indext != -1) {
                                    contex = text1.substring(text1.length() - 2, text1.length());
                                    text1 = text1.substring(0, text1.length() - 2);
                                }
                                try {
                                    text = URLDecoder.decode(text1, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                System.out.println("text=====" + text);
                                text = "   " + text + contex + "   ";
                            }
                            break;
                        // Same comment editor as GroupDetailComment, type 1, behind the same
                        // isEmpty login check.
                        case "commentHotPoint":
                            userid = setting.getString("user_id", null);
                            if (TextUtils.isEmpty(userid)) {
                                showlogin();
                            } else {
                                feedId = dataHashMap.get("feedId");
                                intent = new Intent(Hcontext, PublisActivity.class);
                                intent.putExtra("feedId", feedId);
                                intent.putExtra("type", 1);
                                Hcontext.startActivity(intent);
                            }

                            break;
                        // Opens the reply editor in type 6 with the target user id and the
                        // URL-decoded name from mingZi, which must be present. There is no login
                        // check here.
                        case "replyHandle":
                            feedId = dataHashMap.get("feedId");
                            String trenuserId = dataHashMap.get("userId");
                            String trenuserName = dataHashMap.get("mingZi");
                            try {
                                trenuserName = URLDecoder.decode(trenuserName, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            intent = new Intent(Hcontext, PublisActivity.class);
                            intent.putExtra("feedId", feedId);
                            intent.putExtra("trenuserId", trenuserId);
                            intent.putExtra("trenuserName", trenuserName);
                            intent.putExtra("type", 6);
                            Hcontext.startActivity(intent);
                            break;
                        case "holdShareModify":
                            String tuseridi = dataHashMap.get("tuserId");
                            groupId = dataHashMap.get("groupId");

                            intent = new Intent(Hcontext, GroupAdjustActivity.class);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("tuserId", tuseridi);
                            Hcontext.startActivity(intent);
                            break;
                        // Sets the app-wide fresh index to 1 before the login dialog; subsLogin
                        // shows the dialog without touching that value.
                        case "goLogin":
                            MyApplication.getInstance().setFreshindex(1);

                            showlogin();
                            break;
                        // The toast text goes through Util.enCode only when non-empty.
                        case "cry":
                            String message = dataHashMap.get("message");
                            if (!TextUtils.isEmpty(message)) {
                                message = Util.enCode(message);
                            }
                            Toast.makeText(Hcontext, message, Toast.LENGTH_SHORT).show();
                            break;
                        case "goFundDetail59":
                            // The map is wrapped in a JSONObject only to test reqUrl. isNull is
                            // true when the key is absent or holds JSON null, which chooses the
                            // native money-fund screen; otherwise the web page opens with encoded
                            // share texts.
                            JSONObject js = new JSONObject(dataHashMap);
                            boolean istrue = js.isNull("reqUrl");
                            if (istrue) {
                                String fundmoeyType = dataHashMap.get("fundmoeyType");
                                String changedata = dataHashMap.get("changeDate");
                                fundCode = dataHashMap.get("fundCode");
                                fundName = dataHashMap.get("fundName");
                                // changeDate defaults to 1 and must be a decimal integer when
                                // present.
                                int changedatacolen = 1;
                                if (!TextUtils.isEmpty(changedata)) {
                                    changedatacolen = Integer.parseInt(changedata);
                                }
                                intent = new Intent(Hcontext, FundinfoMoneyActivity.class);
                                intent.putExtra("fundName", Util.enCode(fundName));
                                intent.putExtra("changeDate", changedatacolen);
                                intent.putExtra("fundCode", fundCode);
                                intent.putExtra("HQ", "1");
                                Hcontext.startActivity(intent);
                            } else {
                                reqUrl = dataHashMap.get("reqUrl");
                                String title1 = dataHashMap.get("shareTitle");
                                String content1 = dataHashMap.get("shareCnt");
                                fundName = dataHashMap.get("fundName");

                                intent = new Intent(Hcontext, H5PageActivity.class);
                                intent.putExtra("URL", reqUrl);
                                intent.putExtra("shareTitle", Util.enCode(title1));
                                intent.putExtra("shareContent", Util.enCode(content1));
                                intent.putExtra("PYTE", 4);
                                Hcontext.startActivity(intent);
                            }
                            break;
                        // HQBShiftToAcoumt and HQBRollOutAcoument open the same record screen.
                        // showType defaults to 0 and must be a decimal integer when present.
                        case "HQBShiftToAcoumt":
                            String type = dataHashMap.get("type");
                            intent = new Intent(Hcontext, IncomeRecordActivity.class);
                            typeint = 0;
                            if (!TextUtils.isEmpty(type)) {
                                typeint = Integer.parseInt(type);
                            }
                            intent.putExtra("showType", typeint);
                            Hcontext.startActivity(intent);
                            break;
                        case "HQBRollOutAcoument":
                            type = dataHashMap.get("type");
                            intent = new Intent(Hcontext, IncomeRecordActivity.class);
                            typeint = 0;
                            if (!TextUtils.isEmpty(type)) {
                                typeint = Integer.parseInt(type);
                            }
                            intent.putExtra("showType", typeint);

                            Hcontext.startActivity(intent);
                            break;
                        // Uses a blank code, money type and name with the Type.Rechange value. The
                        // host is notified with Str5 "HQBShiftTo" whether or not login was shown.
                        case "HQBShiftTo":
                            AuthenticationData authenticationData4 = new AuthenticationData();
                            authenticationData4.setFundCode("");
                            authenticationData4.setFundMoneyType("");
                            authenticationData4.setType(Type.Rechange.getValue());
                            authenticationData4.setFundName("");
                            jumpToPay(authenticationData4);

                            H5DataSets h5DataSets4 = new H5DataSets();
                            h5DataSets4.setStr5("HQBShiftTo");
                            h5ClickInterface.clicked(h5DataSets4);
                            break;
                        // Uses the Type.withDraw value through jumpToPay only; the host is not
                        // notified.
                        case "HQBRollOut":
                            AuthenticationData authenticationData5 = new AuthenticationData();
                            authenticationData5.setType(Type.withDraw.getValue());
                            authenticationData5.setFundName("转出");
                            jumpToPay(authenticationData5);
                            break;
                        // A fixed help dialog; no fragment data is used.
                        case "HQBhelp":
                            DialogContentData dialogContentData1 = new DialogContentData();
                            dialogContentData1.setDialogTitle("提示");
                            dialogContentData1.setDialogContent("转入资金自动买入广发钱袋子货币基金(000509)每日结息，随取随用。(双休日收益累计到周一计算）\n提取资金，T+1到账。");
                            dialogContentData1.setDialogRight("确定");
                            SingleButtonDialog singleButtonDialog = new SingleButtonDialog(Hcontext, dialogContentData1);
                            singleButtonDialog.show();

                            break;
                        // Uses type 13 with the plan id and fund code. groupName is encoded
                        // without an emptiness check, and the host gets Str5 "hqbToFixed".
                        case "hqbToFixed":
                            String fixeid = dataHashMap.get("fixeid");
                            groupName = dataHashMap.get("groupName");
                            fundCode1 = dataHashMap.get("fundCode");
                            groupName = Util.enCode(groupName);

                            AuthenticationData authenticationData6 = new AuthenticationData();
                            authenticationData6.setFundCode(fundCode1);
                            authenticationData6.setType(13);
                            authenticationData6.setFixedid(fixeid);
                            authenticationData6.setFundName(groupName);

                            jumpToPay(authenticationData6);
                            H5DataSets h5DataSets5 = new H5DataSets();
                            h5DataSets5.setStr1(groupName);
                            h5DataSets5.setStr2(fundCode1);
                            h5DataSets5.setStr3(fixeid);
                            h5DataSets5.setStr5("hqbToFixed");
                            h5ClickInterface.clicked(h5DataSets5);
                            break;
                        case "goToBuyPro":
                            groupName = dataHashMap.get("groupName");
                            groupId = dataHashMap.get("groupId");
                            enable = dataHashMap.get("user_id");
                            fund_money_type = dataHashMap.get("fund_money_type");
                            // groupName must be present, since replaceAll on null throws. "%%" is
                            // collapsed to "%" and the result is URL-decoded, as in FundManager.
                            groupName = groupName.replaceAll("\\%\\%", "\\%");
                            try {
                                groupName = URLDecoder.decode(groupName, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // A type 0 purchase with an empty fund code, identified by groupId and
                            // money type.
                            AuthenticationData authenticationData7 = new AuthenticationData();
                            authenticationData7.setFundCode("");
                            authenticationData7.setGroupId(groupId);
                            authenticationData7.setFundMoneyType(fund_money_type);
                            authenticationData7.setType(0);
                            authenticationData7.setFundName(groupName);

                            jumpToPay(authenticationData7);
                            H5DataSets h5DataSets6 = new H5DataSets();
                            h5DataSets6.setStr1(groupName);
                            h5DataSets6.setStr2(groupId);
                            h5DataSets6.setStr3(fund_money_type);
                            h5DataSets6.setStr5("goToBuyPro");
                            h5ClickInterface.clicked(h5DataSets6);
                            break;
                        case "subsLogin":

                            showlogin();

                            break;
                        // fixedSet and h5InputPwdAction pass their data straight to h5ToPay, so no
                        // login check happens in this class on these paths.
                        case "fixedSet":
                            String fixeid1 = dataHashMap.get("fixeid");
                            enable = dataHashMap.get("enable");

                            AuthenticationData authenticationData8 = new AuthenticationData();
                            authenticationData8.setEnable(enable);
                            authenticationData8.setFixedid(fixeid1);

                            h5ClickInterface.h5ToPay(authenticationData8);
                            break;
                        case "h5InputPwdAction":
                            // The fixed-plan id comes from the key fixeid, and only the title is
                            // encoded, when non-empty; date_type and money go through as received.
                            String date_type = dataHashMap.get("date_type");
                            String money = dataHashMap.get("money");
                            title = dataHashMap.get("title");
                            String fixed = dataHashMap.get("fixeid");

                            if (!TextUtils.isEmpty(title)) {
                                title = Util.enCode(title);
                            }

                            AuthenticationData authenticationData9 = new AuthenticationData();
                            authenticationData9.setFixedid(fixed);
                            authenticationData9.setFundName(title);
                            authenticationData9.setDate_type(date_type);
                            authenticationData9.setMoney(money);
                            h5ClickInterface.h5ToPay(authenticationData9);
                            break;
                        // normalBack and commandBack only notify the host. commandBack carries the
                        // command value in Str1, held in the reused enable local.
                        case "normalBack":
                            H5DataSets h5DataSets7 = new H5DataSets();
                            h5DataSets7.setStr5("normalBack");
                            h5ClickInterface.clicked(h5DataSets7);
                            break;
                        case "commandBack":
                            enable = dataHashMap.get("command");
                            H5DataSets h5DataSets8 = new H5DataSets();
                            h5DataSets8.setStr1(enable);
                            h5DataSets8.setStr5("commandBack");
                            h5ClickInterface.clicked(h5DataSets8);
                            break;
                        case "goNewWebPagePure":
                            String payusr = dataHashMap.get("reqUrl");

                            intent = new Intent(Hcontext, H5PageActivity.class);
                            intent.putExtra("TITLE", "");
                            intent.putExtra("URL", payusr);
                            intent.putExtra("POST", "");
                            intent.putExtra("PYTE", 0);

                            Hcontext.startActivity(intent);
                            break;
                        // A reqUrl without "http" anywhere is treated as a path and prefixed with
                        // Constant.H5URI; "/a/b" becomes H5URI + "/a/b". reqUrl must be present,
                        // since contains on null throws. Both branches send PYTE 0, and no query
                        // suffix is added.
                        case "goNewWebPage":
                            reqUrl = dataHashMap.get("reqUrl");
                            intent = new Intent(Hcontext, H5PageActivity.class);
                            if (!reqUrl.contains("http")) {
                                reqUrl = Constant.H5URI + reqUrl;
                                intent.putExtra("PYTE", 0);
                            } else {
                                intent.putExtra("PYTE", 0);
                            }
                            intent.putExtra("URL", reqUrl);
                            Hcontext.startActivity(intent);
                            break;
                        // Adds the src/channel_id suffix; PYTE 9 is used only in this branch.
                        case "about":
                            h5url = dataHashMap.get("reqUrl");
                            h5url = addH5UrlEnd(h5url);
                            Intent intenth5 = new Intent(Hcontext, H5PageActivity.class);
                            intenth5.putExtra("TITLE", "");
                            intenth5.putExtra("URL", h5url);
                            intenth5.putExtra("POST", "");
                            intenth5.putExtra("PYTE", 9);
                            Hcontext.startActivity(intenth5);
                            break;
                        // Type 14 through jumpToPay, carrying reqUrl, the raw share texts and the
                        // title, encoded when non-empty. The host then receives reqUrl in Str1.
                        case "cutAuthen":
                            String reqUrl1 = dataHashMap.get("reqUrl");
                            title = dataHashMap.get("title");
                            shareTitle = dataHashMap.get("shareTitle");
                            shareContent = dataHashMap.get("shareContent");
                            if (!TextUtils.isEmpty(title)) {
                                title = Util.enCode(title);
                            }

                            AuthenticationData authenticationData11 = new AuthenticationData();
                            authenticationData11.setShowTimer("");
                            authenticationData11.setFundName(title);
                            authenticationData11.setReqUrl(reqUrl1);
                            authenticationData11.setShareTitle(shareTitle);
                            authenticationData11.setShareContent(shareContent);
                            authenticationData11.setType(14);

                            jumpToPay(authenticationData11);
                            H5DataSets h5DataSets11 = new H5DataSets();
                            h5DataSets11.setStr1(reqUrl1);
                            h5DataSets11.setStr5("cutAuthen");
                            h5ClickInterface.clicked(h5DataSets11);
                            break;
                        // Both share cases reset the app-wide SevenVipint value to -1 before
                        // passing imgUrl to the host; Str5 tells the two apart.
                        case "sevendayWechatSessionShare":
                            MyApplication.getInstance().setSevenVipint(-1);
                            String imgUrl = dataHashMap.get("imgUrl");
                            H5DataSets h5DataSets9 = new H5DataSets();
                            h5DataSets9.setStr1(imgUrl);
                            h5DataSets9.setStr5("sevendayWechatSessionShare");
                            h5ClickInterface.clicked(h5DataSets9);
                            break;
                        case "sevendayWechatTimelineShare":
                            MyApplication.getInstance().setSevenVipint(-1);
                            String imgUrls = dataHashMap.get("imgUrl");
                            H5DataSets h5DataSets10 = new H5DataSets();
                            h5DataSets10.setStr1(imgUrls);
                            h5DataSets10.setStr5("sevendayWechatTimelineShare");
                            h5ClickInterface.clicked(h5DataSets10);
                            break;
                        default:
                            // Unknown actions load in the view only when the URL's first four
                            // characters are "http", which also covers "https". A URL with any
                            // other scheme is neither loaded nor opened, and a URL shorter than
                            // four characters makes substring throw.
                            reqUrl = url.substring(0, 4);
                            System.out.println("gourl====" + reqUrl);
                            if (reqUrl.equals("http")) {
                                view.loadUrl(url);
                            }
                            break;
                    }
                }
            } else {
                // No '#' means no command, so the page loads as usual.
                view.loadUrl(url);
            }
        } else {
            // Offline or interception disabled: failure is cleared before the plain load, and the
            // next connected call restores it from initFailure.
            failure = false;
            view.loadUrl(url);
        }


        return true;
    }

    /**
     * Login gate for the payment flows. It reads user_id fresh each time and also updates the
     * userid field. A null or "" id shows the login dialog; otherwise constructing
     * JumpToAuthentication is the whole action, and the object is not kept.
     */
    private void jumpToPay(AuthenticationData authenticationData) {
        userid = setting.getString("user_id", null);
        if (userid == null || userid.equals("")) {
            showlogin();
        } else {
            new JumpToAuthentication(Hcontext, authenticationData);
        }
    }

    /**
     * Every login prompt in this class goes through here. It sets the app-wide showActual value to
     * 1 before showing the shared dialog.
     */
    private void showlogin() {
        MyApplication.getInstance().setShowActual(1);
        loginDialog.show();
    }

    // Position of the index-th occurrence of lookflag in s; the occurrence count if there are fewer.
    private int lookindex(String s, String lookflag, int index) {
        // Example: lookindex("a=b=c", "=", 2) counts the '=' at 1 and then at 3 and returns 3.
        // lookindex("a=b", "=", 5) finds only one '=' and returns 1. An index of 0 or less never
        // matches, so the total count is returned.
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            // Compares one character at a time, so a lookflag longer than one character never
            // matches and the result is 0.
            String current = s.substring(i, i + 1);
            if (lookflag.equals(current)) {
                count++;
                if (count == index) {
                    return i;
                }
            }
        }
        return count;
    }

    /**
     * Only a non-empty title goes through Util.enCode; null and "" are returned unchanged.
     */
    private String emptyString(String title) {
        if (!TextUtils.isEmpty(title)) {
            title = Util.enCode(title);
        }
        return title;
    }

    /**
     * Appends src=android and the channel id read from MyApplication at each call. Examples:
     * "/fundinfo/company" becomes "/fundinfo/company?src=android&channel_id=<id>", and "/a?b=1"
     * becomes "/a?b=1&src=android&channel_id=<id>". Null or empty input is returned unchanged.
     */
    private String addH5UrlEnd(String h5url) {
        if (!TextUtils.isEmpty(h5url)) {
            // The test is for a '?' anywhere in the string, so one that is already present means
            // the pair is added with '&' instead.
            if (!h5url.contains("?")) {
                h5url += "?src=android&channel_id=" + MyApplication.getInstance().getChannelId();
            } else {
                h5url += "&src=android&channel_id=" + MyApplication.getInstance().getChannelId();
            }
        }
        return h5url;
    }
}
