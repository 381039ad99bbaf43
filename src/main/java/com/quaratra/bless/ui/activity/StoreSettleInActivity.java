/*
 * Collects a merchant's settle-in application and posts it. The pickers chain network calls into
 * dialogs: each level's choice starts the next request, and the final choice goes to an OnPicked
 * callback that writes fields and labels. Each of the eight photo slots launches a content picker
 * with its slot number as the request code. onActivityResult then copies the picture to a cache
 * file, uploads it, and stores the returned address at that index in photoUrls. submit checks the
 * text fields and picked values, then every photo address, and only then sends the form, keeping
 * the submit button disabled until the reply arrives.
 */
package com.quaratra.bless.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;
import com.quaratra.bless.base.http.HttpBeanCallback;
import com.quaratra.bless.base.http.HttpListBeanCallback;
import com.quaratra.bless.base.http.HttpUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.view.SwitchView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;

/**
 * 商家入驻: the settle-in form. Shop type, cities and bank branch are picked from the server's
 * lists, the eight photos are uploaded one by one (their addresses kept), and submit posts the
 * whole form through doAsyncPutStoreInfo.
 */
public class StoreSettleInActivity extends BaseActivity {

    @BindView(R.id.et_myinfo_id_num)
    EditText etMyinfoIdNum;
    /**
     * Read as phone in submit, the third required value.
     */
    @BindView(R.id.tv_store_phone)
    EditText tvStorePhone;
    @BindView(R.id.tv_city_)
    TextView tvCity;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    /**
     * Shows the big class and the shop type joined by a dash once both levels are picked. Tapping
     * it starts pickShopType.
     */
    @BindView(R.id.et_myinfo_id_num_)
    TextView tvShopType;
    @BindView(R.id.tv_bank_other)
    TextView tvBankOther;
    @BindView(R.id.tv_bank_city_other)
    TextView tvBankCityOther;
    @BindView(R.id.judge_show_offer1)
    RoundedImageView showImg1;
    @BindView(R.id.judge_show_offer2)
    RoundedImageView showImg2;
    @BindView(R.id.judge_show_offer3)
    RoundedImageView showImg3;
    @BindView(R.id.judge_show_offer4)
    RoundedImageView showImg4;
    @BindView(R.id.judge_show_offer5)
    RoundedImageView showImg5;
    @BindView(R.id.judge_show_offer6)
    RoundedImageView showImg6;
    @BindView(R.id.judge_show_offer7)
    RoundedImageView showImg7;
    @BindView(R.id.judge_show_offer8)
    RoundedImageView showImg8;
    @BindView(R.id.tv_city_detail)
    AutoCompleteTextView tvCityDetail;
    @BindView(R.id.tv_store_name)
    EditText tvStoreName;
    @BindView(R.id.tv_store_tel)
    EditText tvStoreTel;
    @BindView(R.id.ev_bank_cardnum)
    EditText evBankCardNum;
    @BindView(R.id.tv_store_state)
    TextView tvStoreState;
    /**
     * Its selected state is the business state. submit sends "1" when it is selected and "0"
     * otherwise.
     */
    @BindView(R.id.settlement_cart_switch_btn)
    SwitchView switchBtn;
    /**
     * Its text is only the search keyword for branches. The branch actually chosen is held in
     * bankBranchName and bankBranchCode.
     */
    @BindView(R.id.tv_bank_branch)
    EditText evBankBranch;
    /**
     * The submit button. It stays disabled while doAsyncPutStoreInfo is pending.
     */
    @BindView(R.id.mine_personal_pwd_btn)
    TextView minePersonalPwdBtn;
    @BindView(R.id.mine_personal_tel_verify)
    TextView tvSend;

    /**
     * Names used in the missing-photo toast. They are indexed the same way as photoUrls and
     * photoViews.
     */
    private static final String[] PHOTO_NAMES = {"门头照", "店内照", "经营照", "身份证正面照", "身份证反面照",
            "手持身份证照", "银行卡正面照", "银行卡其它照"};
    /** Uploaded addresses, in doAsyncPutStoreInfo's order: doorway ... bankOther. */
    private final String[] photoUrls = new String[8];
    /**
     * Built in initView in slot order, so an index from indexOfSlot finds the matching preview.
     */
    private RoundedImageView[] photoViews;

    /**
     * Taken from the "shopId" extra and passed to both doAsyncGetStoreType and
     * doAsyncPutStoreInfo.
     */
    private String shopId;
    /**
     * Set only at the second level of pickShopType. submit checks it first.
     */
    private String classifyId;
    /**
     * Comma-joined province and city values from pickCity. For example, province code 44 and city
     * code 4401 give cityIds "44,4401".
     */
    private String cityIds, cityNames;
    /**
     * Only the city's own name. It gates pickBankBranch and is the city that search runs in.
     */
    private String bankCityName;
    /**
     * Both are set together when a branch is picked, and both are sent with the form.
     */
    private String bankBranchName, bankBranchCode;

    /**
     * Receives the chosen JSON item from a picker dialog. This lets pickCity serve the business
     * city and the bank city with different handlers.
     */
    private interface OnPicked {
        void picked(JsonObject item);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_store_settle_in;
    }

    @Override
    protected void initView() {
        tvTitle.setText("商家入驻");
        // Must run after binding, because the array captures the bound view instances.
        photoViews = new RoundedImageView[]{showImg1, showImg2, showImg3, showImg4, showImg5, showImg6, showImg7, showImg8};
        // 默认营业中
        switchBtn.setSelected(true);
        // Syncs the label with the default state, just as every later switch tap does.
        showBusinessState();
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent, and that value is passed on
        // unchanged.
        shopId = getIntent().getStringExtra("shopId");
    }

    @OnClick({R.id.et_myinfo_id_num, R.id.tv_city_, R.id.et_myinfo_id_num_, R.id.tv_bank_other, R.id.tv_bank_city_other,
            R.id.settlement_cart_switch_btn, R.id.mine_personal_pwd_btn, R.id.title_ll_white_iv, R.id.judge_offer1_rl1,
            R.id.judge_offer2_rl2, R.id.judge_offer3_rl3, R.id.judge_offer4_rl4, R.id.judge_offer5_rl5,
            R.id.judge_offer6_rl6, R.id.judge_offer7_rl7, R.id.judge_offer8_rl8})
    public void onViewClicked(View view) {
        // Every id in the @OnClick list reaches this switch. The eight photo rows share one
        // branch.
        switch (view.getId()) {
            case R.id.title_ll_white_iv:
                finish();
                break;
            case R.id.et_myinfo_id_num_:
                pickShopType();
                break;
            case R.id.tv_city_:
                pickCity(new OnPicked() {
                    @Override
                    public void picked(JsonObject city) {
                        // The city handed on already carries the added ids and names. Only the
                        // label swaps commas for spaces; the fields keep the commas.
                        cityIds = city.get("ids").getAsString();
                        cityNames = city.get("names").getAsString();
                        tvCity.setText(cityNames.replace(",", " "));
                    }
                });
                break;
            case R.id.tv_bank_city_other:
                pickCity(new OnPicked() {
                    @Override
                    public void picked(JsonObject city) {
                        // The bank city keeps only the city's name, without the province.
                        bankCityName = city.get("name").getAsString();
                        tvBankCityOther.setText(bankCityName);
                    }
                });
                break;
            case R.id.tv_bank_other:
                pickBankBranch();
                break;
            case R.id.settlement_cart_switch_btn:
                // SwitchView has already toggled itself
                showBusinessState();
                break;
            case R.id.mine_personal_pwd_btn:
                submit();
                break;
            case R.id.judge_offer1_rl1:
            case R.id.judge_offer2_rl2:
            case R.id.judge_offer3_rl3:
            case R.id.judge_offer4_rl4:
            case R.id.judge_offer5_rl5:
            case R.id.judge_offer6_rl6:
            case R.id.judge_offer7_rl7:
            case R.id.judge_offer8_rl8:
                // 请求码即照片序号 0-7
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                // indexOfSlot maps a row id to 0-7. For example, judge_offer3_rl3 gives 2, so that
                // picture's result ends up in photoUrls[2].
                startActivityForResult(intent, indexOfSlot(view.getId()));
                break;
            default:
                break;
        }
    }

    /**
     * Linear search over the eight row ids in slot order. Any other id returns -1.
     */
    private int indexOfSlot(int id) {
        int[] slots = {R.id.judge_offer1_rl1, R.id.judge_offer2_rl2, R.id.judge_offer3_rl3, R.id.judge_offer4_rl4,
                R.id.judge_offer5_rl5, R.id.judge_offer6_rl6, R.id.judge_offer7_rl7, R.id.judge_offer8_rl8};
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == id) return i;
        }
        return -1;
    }

    private void showBusinessState() {
        tvStoreState.setText(switchBtn.isSelected() ? "营业中" : "暂停营业");
    }

    /** 店铺类型: the big classes from doAsyncGetStoreType, then the shop classes under the one picked. */
    private void pickShopType() {
        HttpUtils.doAsyncGetStoreType(shopId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                // A non-200 reply shows the server message and stops before any dialog opens. The
                // big-class list is read from data.classifyList.
                if (code != 200) {
                    ToastUtils.showToast(StoreSettleInActivity.this, msg);
                    return;
                }
                showPicker("所属大类", listOf(body, "classifyList"), "classifyName", new OnPicked() {
                    @Override
                    public void picked(final JsonObject big) {
                        // The second request is keyed by the picked big class's id, and its reply
                        // is read straight from data.
                        HttpUtils.doAsyncGetStoreToType(big.get("classifyId").getAsString(), new HttpListBeanCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String body) {
                                showPicker("店铺类型", listOf(body, null), "classifyName", new OnPicked() {
                                    @Override
                                    public void picked(JsonObject type) {
                                        classifyId = type.get("classifyId").getAsString();
                                        // The label joins both names. For example, big class A
                                        // with type B shows "A-B". Only the type's id is kept.
                                        tvShopType.setText(big.get("classifyName").getAsString() + "-" + type.get("classifyName").getAsString());
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 银联地址: level 1 lists the provinces, level 2 the cities of the province code given. Hands on
     * the city with "ids" and "names" (province,city).
     */
    private void pickCity(final OnPicked onCity) {
        // Level "1" needs no parent code, hence null. The chosen province's code then keys the
        // level "2" request.
        HttpUtils.doAsyncGetSelUnionPay("1", null, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                showPicker("选择省份", listOf(body, null), "name", new OnPicked() {
                    @Override
                    public void picked(final JsonObject province) {
                        HttpUtils.doAsyncGetSelUnionPay("2", province.get("code").getAsString(), new HttpBeanCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String body) {
                                showPicker("选择城市", listOf(body, null), "name", new OnPicked() {
                                    @Override
                                    public void picked(JsonObject city) {
                                        // ids and names are added to the city object before it is
                                        // handed on, so both callers read the same keys. For
                                        // example, province 44 with city 4401 gives "44,4401".
                                        city.addProperty("ids", province.get("code").getAsString() + "," + city.get("code").getAsString());
                                        city.addProperty("names", province.get("name").getAsString() + "," + city.get("name").getAsString());
                                        onCity.picked(city);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /** 开户支行: searched by the typed keyword in the bank's city. */
    private void pickBankBranch() {
        // The branch search needs a city, so without bankCityName it stops with a toast before
        // sending any request.
        if (TextUtils.isEmpty(bankCityName)) {
            ToastUtils.showToast(this, "请先选择开户城市");
            return;
        }
        // The trimmed keyword, which may be empty, is sent together with the bank city's name.
        HttpUtils.getBranchBankList(evBankBranch.getText().toString().trim(), bankCityName, null, new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                showPicker("选择开户支行", listOf(body, null), "branchBank", new OnPicked() {
                    @Override
                    public void picked(JsonObject branch) {
                        bankBranchName = branch.get("branchBank").getAsString();
                        bankBranchCode = branch.get("bankCodeInformation").getAsString();
                        tvBankOther.setText(bankBranchName);
                    }
                });
            }
        });
    }

    /** The reply's data array, or the array under key when data is an object. */
    private JsonArray listOf(String body, String key) {
        // Takes data from the parsed reply. For example, {"data":{"classifyList":[...]}} with key
        // classifyList yields that list, while {"data":[...]} with key null yields the array
        // itself.
        JsonElement data = new Gson().fromJson(body, JsonObject.class).get("data");
        if (data != null && data.isJsonObject() && key != null) {
            data = data.getAsJsonObject().get(key);
        }
        // Anything else gives an empty array, so showPicker reports that there is no data. This
        // covers a missing data, an object with a null key, or a non-array under the key.
        return data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
    }

    private void showPicker(String title, final JsonArray items, String nameKey, final OnPicked onPicked) {
        // An empty list only shows a toast. No dialog opens and the caller's OnPicked is never
        // run.
        if (items.size() == 0) {
            ToastUtils.showToast(this, "暂无数据");
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            // Each item must be an object holding a string under nameKey, or this line throws.
            names[i] = items.get(i).getAsJsonObject().get(nameKey).getAsString();
        }
        new AlertDialog.Builder(this).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row, and the same index as in names, so it
                // selects the matching item.
                onPicked.picked(items.get(which).getAsJsonObject());
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 0-7 are photo slots. A cancelled pick, or one without a Uri, is
        // dropped and the slot keeps whatever it held.
        if (requestCode >= 0 && requestCode < 8 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(requestCode, data.getData());
        }
    }

    /** Copies the picked picture to a file and uploads it; the returned address fills the slot. */
    private void upload(final int slot, Uri uri) {
        // There is one cache file per slot, so picking a slot again overwrites its earlier copy.
        final File file = new File(getCacheDir(), "settle_in_" + slot + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            ToastUtils.showToast(this, "图片读取失败");
            return;
        }
        HttpUtils.doPostImage(file, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                if (code == 200) {
                    // The reply's data string is the address. A slot counts as filled for submit
                    // only once this value is set.
                    photoUrls[slot] = new Gson().fromJson(body, JsonObject.class).get("data").getAsString();
                    // 显示上传后的地址，即提交的那张
                    Glide.with(StoreSettleInActivity.this).load(photoUrls[slot]).centerCrop().into(photoViews[slot]);
                } else {
                    ToastUtils.showToast(StoreSettleInActivity.this, msg);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // On an error the slot keeps any earlier address and preview.
                super.onError(call, e);
                ToastUtils.showToast(StoreSettleInActivity.this, "上传失败,请稍后再试");
            }
        });
    }

    private void submit() {
        String name = tvStoreName.getText().toString().trim();
        String phone = tvStorePhone.getText().toString().trim();
        String legalName = etMyinfoIdNum.getText().toString().trim();
        String legalPhone = tvStoreTel.getText().toString().trim();
        String address = tvCityDetail.getText().toString().trim();
        String cardNum = evBankCardNum.getText().toString().trim();
        // Pairs of a value and its toast, checked in this order. The first empty value is reported
        // and nothing is sent.
        String[][] required = {{classifyId, "请选择店铺类型"}, {name, "请输入店铺名称"}, {phone, "请输入客服电话"},
                {legalName, "请输入法人姓名"}, {legalPhone, "请输入法人电话"}, {cityIds, "请选择经营城市"},
                {address, "请输入详细地址"}, {bankBranchName, "请选择开户支行"}, {cardNum, "请输入银行卡号"}};
        for (String[] field : required) {
            if (TextUtils.isEmpty(field[0])) {
                ToastUtils.showToast(this, field[1]);
                return;
            }
        }
        // Photos are checked after the fields, in slot order. For example, with slots 0-2 filled,
        // the toast names PHOTO_NAMES[3].
        for (int i = 0; i < photoUrls.length; i++) {
            if (TextUtils.isEmpty(photoUrls[i])) {
                ToastUtils.showToast(this, "请上传" + PHOTO_NAMES[i]);
                return;
            }
        }
        // Disabled before the request to stop repeat submits. Both callbacks enable it again.
        minePersonalPwdBtn.setEnabled(false);
        // The eight addresses are passed in photoUrls order, from slot 0 to slot 7.
        HttpUtils.doAsyncPutStoreInfo(shopId, classifyId, name, phone, legalName, legalPhone, legalName,
                bankBranchCode, bankBranchName, cardNum, cityIds, cityNames, address, cityIds, cityNames,
                mUtils.getLongitude(), mUtils.getLatitude(),
                photoUrls[0], photoUrls[1], photoUrls[2], photoUrls[3], photoUrls[4], photoUrls[5], photoUrls[6], photoUrls[7],
                switchBtn.isSelected() ? "1" : "0", null, null, null, new HttpBeanCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String body) {
                        minePersonalPwdBtn.setEnabled(true);
                        if (code == 200) {
                            ToastUtils.showToast(StoreSettleInActivity.this, "提交成功,请等待审核");
                            // Success closes the screen. Any other code leaves the form filled so
                            // it can be sent again.
                            finish();
                        } else {
                            ToastUtils.showToast(StoreSettleInActivity.this, msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        minePersonalPwdBtn.setEnabled(true);
                        ToastUtils.showToast(StoreSettleInActivity.this, "网络故障,请稍后再试");
                    }
                });
    }
}
