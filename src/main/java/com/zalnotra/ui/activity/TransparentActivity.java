/*
 * Shows a brief loading screen and then joins a classroom room. onCreate registers the activity
 * with FinishActivityManager, picks the loading text, closes the classroom activities and posts a
 * message delayed by one second. The handler then hides the loading view, builds join parameters
 * from shared preferences and hands them to RoomClient.joinRoom. The static m_Activity exposes the
 * live instance, and onDestroy clears it and drops any pending message.
 */
package com.zalnotra.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classroomsdk.manage.WhiteBoradConfig;
import com.zalnotra.R;
import com.zalnotra.room.RoomClient;

import java.util.HashMap;
import java.util.Map;

public class TransparentActivity extends Activity {
    private int statuetype = 0;
    private RelativeLayout re_loading;
    private TextView tv_load;
    public static TransparentActivity m_Activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishActivityManager.getManager().addActivity(this);
        // Content transitions must be requested before setContentView; Android rejects feature
        // requests once content exists.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        Explode explode = new Explode();
        // A 1 ms explode makes the enter transition effectively instant.
        explode.setDuration(1);
        getWindow().setEnterTransition(explode);
        setContentView(R.layout.activity_transparent);

        tv_load = findViewById(R.id.tv_load);
        re_loading = findViewById(R.id.re_laoding);
        re_loading.setVisibility(View.VISIBLE);
        // A missing extra yields 0, which falls to the joining-classroom text below.
        statuetype = getIntent().getIntExtra("statuetype", 0);
        if (statuetype == 1){
            tv_load.setText(R.string.jumping_to_large_class);
        }else if (statuetype == 2){
            tv_load.setText(R.string.jumping_to_small_class);
        }else {
            tv_load.setText(R.string.joining_classroom_home);
        }

        // The three classroom activity types are closed here, one second before the join is
        // started from the handler.
        FinishActivityManager.getManager().finishActivity(OneToManyActivity.class);
        FinishActivityManager.getManager().finishActivity(OneToOneActivity.class);
        FinishActivityManager.getManager().finishActivity(LargeClassRoomActivity.class);
        // The join runs later from mHandler; if the activity is destroyed first, onDestroy removes
        // this message so the join never fires.
        mHandler.sendEmptyMessageDelayed(1, 1000);

        m_Activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void finsh(){
        FinishActivityManager.getManager().finishActivity(TransparentActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this instance, so a newer instance that replaced
        // it keeps its reference.
        if (m_Activity == this) {
            m_Activity = null;
        }
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Built with the activity on the main thread, so messages run there; only what == 1 triggers
     * the join.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                re_loading.setVisibility(View.GONE);
                String nickName = getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE).getString("Nick", "");
                String serial = getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE).getString("parentSerial", "");
                //传入参数
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("host", RoomClient.webServer);

                // The port is 80 only when the file server port is exactly 80; any other value,
                // e.g. 8080, sends 443.
                if (WhiteBoradConfig.getsInstance().getFileServierPort() == 80){
                    params.put("port", 80);
                }else {
                    params.put("port", 443);
                }
                params.put("serial", serial);// 房间号
                params.put("nickname", nickName);// Name
                params.put("clientType", "2");
                params.put("userrole", 2);// 角色

                params.put("isRequirePassword", "1");

                SharedPreferences preferencesToken = getSharedPreferences("classroom", Context.MODE_PRIVATE);
                if (preferencesToken.contains("servername")) {
                    // servername is sent only when it is stored and the web server is not "demo".
                    if (!RoomClient.webServer.equals("demo")) {
                        params.put("servername", preferencesToken.getString("servername", ""));
                    }
                }

                String userId = getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE).getString("userId", "");
                params.put("userid", userId);
                RoomClient.getInstance().joinRoom(TransparentActivity.this, params);
            }
            return false;
        }
    });
}
