/*
 * Loads a set of questions with their analysis for a paper and subject taken from the intent, for
 * the user id stored in shared preferences. It shows one Exam_Fragment per question in a
 * ViewPager. A list of flags, kept in step with the question list, holds each question's favourite
 * state; it is filled from the response, updated by the add and remove requests, and read whenever
 * a page is selected. The bottom bar toggles the favourite of the current page, opens
 * CopyOfActivity_Error_Data_fenx for that question, or opens the answer report for the paper
 * record in the response. The favourite flags must be filled before the pager is built, because
 * building it reads the first flag.
 */
package com.talrivel.zbjy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.fragment.Exam_Fragment;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CopyOfActivity_ZhuanXiang extends BaseActivity {
    // 顶部和底部导航的属性
    private ImageView back_imageViewcopy, shouye_imageViewcopy;
    private TextView ti_numbercopy, zong_ti_numbercopy, shouye_textViewcopy, name_login_current_titlecopy;
    private LinearLayout shouchang_layoutcopy, parse_layoutcopy, baogao_layoutcopy;
    private ViewPager lookparse_pagercopy;
    private ProgressDialog progressDialog;
    private AsyncHttpClient httpClient;
    private PublicEntity publicEntity;
    /**
     * Questions from the last successful response; null until then. The click handlers check it
     * before using examIndex on it.
     */
    private List<EntityPublic> questionList;
    private List<Fragment> fragmentList;
    private int id;
    private int subId;
    private int userId;
    /**
     * Pager position of the page on screen. It starts at 0, which matches the first page before
     * any page change.
     */
    private int number;
    private int examFragment;
    private Intent intent;
    /**
     * Favourite flag per question: entry i belongs to questionList element i and to page i.
     */
    private List<Boolean> collect;
    private int examIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.copyofactivity_lookparse);
        getIntentMessage();
        super.onCreate(savedInstanceState);
    }

    //得到Intent传递过来的相应的数据
    private void getIntentMessage() {
        //获取用户id
        SharedPreferences sharedPreferences = getSharedPreferences("userId", MODE_PRIVATE);
        // A missing preference gives user id 0, which is still sent as cusId.
        userId = sharedPreferences.getInt("userId", 0);
        intent = getIntent();
        // Missing extras default to 0 and are sent to the server as they are.
        id = intent.getIntExtra("id", 0);
        subId = intent.getIntExtra("subId", 0);
    }

    @Override
    public void initView() {
        progressDialog = new ProgressDialog(this);
        httpClient = new AsyncHttpClient();
        collect = new ArrayList<Boolean>();

        back_imageViewcopy = (ImageView) findViewById(R.id.back_imageViewcopy);
        ti_numbercopy = (TextView) findViewById(R.id.ti_numbercopy);
        zong_ti_numbercopy = (TextView) findViewById(R.id.zong_ti_numbercopy);
        shouchang_layoutcopy = (LinearLayout) findViewById(R.id.shouchang_layoutcopy);
        parse_layoutcopy = (LinearLayout) findViewById(R.id.parse_layoutcopy);
        baogao_layoutcopy = (LinearLayout) findViewById(R.id.baogao_layoutcopy);
        lookparse_pagercopy = (ViewPager) findViewById(R.id.lookparse_pagercopy);
        shouye_textViewcopy = (TextView) findViewById(R.id.shouye_textViewcopy);
        shouye_imageViewcopy = (ImageView) findViewById(R.id.shouye_imageViewcopy);
        name_login_current_titlecopy = (TextView) findViewById(R.id.name_login_current_titlecopy);
        fragmentList = new ArrayList<Fragment>();
        // The request starts only after the views, the flag list and the fragment list exist,
        // because its success callback fills them.
        addVolleyData(id, userId, subId);
    }

    @Override
    public void addOnClick() {
        //添加ViewPager页面监听
        lookparse_pagercopy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected page's label counts from 1, so position 0 is shown as question 1.
                lookparse_pagercopy.setCurrentItem(position);
                ti_numbercopy.setText("第" + (position + 1) + "题");
                examIndex = position;
                // The icon and the label text are set here together. onClick later reads the label
                // text to decide whether to add or remove the favourite.
                if (collect.get(examIndex)) {
                    shouye_imageViewcopy.setBackgroundResource(R.drawable.yicollect);
                    shouye_textViewcopy.setText("取消收藏");
                } else {
                    shouye_imageViewcopy.setBackgroundResource(R.drawable.one_shouchang);
                    shouye_textViewcopy.setText("收藏");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        shouchang_layoutcopy.setOnClickListener(this);
        parse_layoutcopy.setOnClickListener(this);
        baogao_layoutcopy.setOnClickListener(this);
        back_imageViewcopy.setOnClickListener(this);
    }

    //得到数据，进行解析，设置给每一个相应的Fragment
    private void addFragmentList(List<EntityPublic> questionList) {
        // Each fragment gets the whole list plus its own index. The page count therefore equals
        // the number of questions.
        for (int i = 0; i < questionList.size(); i++) {
            Exam_Fragment exam_Fragment = new Exam_Fragment(questionList, i);
            fragmentList.add(exam_Fragment);
        }
        // The adapter is attached only after every fragment has been added, because it serves
        // fragmentList directly.
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        lookparse_pagercopy.setAdapter(adapter);
        zong_ti_numbercopy.setText("共" + questionList.size() + "题");
        // onPageSelected does not run for the first page, so its favourite state is shown here.
        if (collect.get(0)) {
            shouye_imageViewcopy.setBackgroundResource(R.drawable.yicollect);
            shouye_textViewcopy.setText("取消收藏");
        }
    }

    //获取试题数据
    private void addVolleyData(int id, int userId, int subId) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("cusId", userId);
        params.put("subId", subId);
        // Logs the endpoint followed by the encoded parameters, in the form of a GET-style URL.
        Log.i("lookparse", Address.EXAM_LOOKPASER + "?" + params.toString());
        httpClient.post(Address.EXAM_LOOKPASER, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                HttpUtils.exitProgressDialog(progressDialog);
                try {
                    if (!TextUtils.isEmpty(data)) {
                        // Parsed straight into PublicEntity. An unsuccessful response leaves the
                        // screen empty, with only the dialog closed.
                        publicEntity = JSON.parseObject(data, PublicEntity.class);
                        if (publicEntity.isSuccess()) {
                            questionList = publicEntity.getEntity().getQueryQuestionList();
                            Log.i("lala", questionList.size() + ".......");
                            if (!questionList.isEmpty()) {
                                for (int i = 0; i < questionList.size(); i++) {
                                    // If the raw response text has no "favoritesId" key anywhere,
                                    // every question is marked not favourited. Otherwise a
                                    // positive id marks a question as favourited: an id of 12
                                    // gives true and 0 gives false.
                                    if (data.contains("favoritesId")) {
                                        int favoritesId = questionList.get(i).getFavoritesId();
                                        if (favoritesId > 0) {
                                            collect.add(true);
                                        } else {
                                            collect.add(false);
                                        }
                                    } else {
                                        collect.add(false);
                                    }
                                }
                                // Called after the loop so that collect already holds one flag per
                                // question. With an empty list no adapter is set.
                                addFragmentList(questionList);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only the dialog is closed; the pager stays without pages.
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageViewcopy:
                this.finish();
                break;
            case R.id.shouchang_layoutcopy: // 点击收藏按钮
                // The label text decides the action: "收藏" adds, "取消收藏" removes, and any other text
                // sends nothing. Until the questions have loaded there is nothing to collect.
                if (questionList == null || questionList.isEmpty()) {
                    break;
                }
                // The id of the question on the current page, looked up by examIndex.
                int QstId = questionList.get(examIndex).getId();
                if (shouye_textViewcopy.getText().toString().equals("收藏")) {
                    // 说明没收藏
                    addCollect(userId, QstId, subId);
                } else if (shouye_textViewcopy.getText().toString().equals("取消收藏")) {
                    removeCollect(userId, QstId);
                }
                break;
            case R.id.parse_layoutcopy: // 点击查看试题按钮
                if (questionList == null || questionList.isEmpty()) {
                    break;
                }
                // The current question goes to the analysis screen as a Serializable extra under
                // "questionList", the key that screen reads.
                Intent shiti = new Intent(this, CopyOfActivity_Error_Data_fenx.class);
                shiti.putExtra("questionList", questionList.get(examIndex));
                startActivity(shiti);
                break;
            case R.id.baogao_layoutcopy: // 点击报告按钮
                // The report ids come from the paper record of the loaded response, so nothing
                // opens until a response has loaded successfully.
                if (publicEntity == null || !publicEntity.isSuccess()) {
                    break;
                }
                //跳转到答题报告页面中
                Intent baogao = new Intent(this, Activity_Check_Report.class);
                // The report gets the paper record's id and subject, plus the flag value "a".
                baogao.putExtra("id", publicEntity.getEntity().getPaperRecord().getId());
                baogao.putExtra("subId", publicEntity.getEntity().getPaperRecord().getSubjectId());
                baogao.putExtra("flag", "a");
                startActivity(baogao);
                break;
            default:
                break;
        }
    }

    /**
     * 取消收藏的方法
     *
     * @param userId 用户的Id
     * @param qstId  题目的Id
     */
    private void removeCollect(int userId, int qstId) {
        // Sends only the customer and question ids. The add request also sends the subject.
        RequestParams params = new RequestParams();
        params.put("cusId", userId);
        params.put("qstId", qstId);
        httpClient.post(Address.EXAM_CANCLECOLLECT, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                // The dialog is closed before parsing, so it closes even when parsing fails.
                HttpUtils.exitProgressDialog(progressDialog);
                Log.i("lala", data);
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject object = JSON.parseObject(data);
                        String msg = object.getString("message");
                        // On success the flag of the page on screen when the response arrives is
                        // cleared. The icon is not changed here.
                        if (object.getBoolean("success")) {
                            // Resetting the label and the page's flag means the next click on the
                            // toggle adds the question again.
                            collect.set(examIndex, false);
                            shouye_textViewcopy.setText("收藏");
                            ConstantUtils.showMsg(getApplicationContext(), "取消收藏成功!");
                        } else {
                            // Without success the server's message is shown, and the label and
                            // flag stay as they were.
                            ConstantUtils.showMsg(getApplicationContext(), msg);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * 收藏的方法
     *
     * @param qstId 题目的Id
     * @param subId 科目的Id
     */
    private void addCollect(int curId, int qstId, int subId) {
        // Same request as removeCollect, but sent to the favourite endpoint and with the subject
        // id added as subjectId.
        RequestParams params = new RequestParams();
        params.put("cusId", curId);
        params.put("qstId", qstId);
        params.put("subjectId", subId);
        httpClient.post(Address.EXAM_FAVORITEQST, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                HttpUtils.exitProgressDialog(progressDialog);
                try {
                    if (!TextUtils.isEmpty(data)) {
                        // The response is read as a generic JSON object with "success" and
                        // "message" fields rather than as an entity.
                        JSONObject object = JSON.parseObject(data);
                        String msg = object.getString("message");
                        if (object.getBoolean("success")) {
                            // Setting the cancel text and the page's flag means the next click on the
                            // toggle removes the question.
                            collect.set(examIndex, true);
                            shouye_textViewcopy.setText("取消收藏");
                            ConstantUtils.showMsg(getApplicationContext(), "收藏成功!");
                        } else {
                            // A rejected add shows the server's message and leaves the label as
                            // "收藏", so the user can try again.
                            ConstantUtils.showMsg(getApplicationContext(), msg);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
            }
        });
    }

    /**
     * Serves fragments built ahead of time from fragmentList instead of creating them when asked.
     * The page count always equals the list size.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
