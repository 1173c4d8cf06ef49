/*
 * Starts live classroom and playback sessions through the shared RoomClient instance. Each entry
 * point builds an options map and asks RoomClient to join, then sets a callback that turns known
 * return codes into tip dialogs. A later call sets its own callback on the same instance.
 * showMessage shows a dialog that closes itself after a delay.
 */
package com.ralsavel.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralsavel.app.data.entity.UserEntity;
import com.zalnotra.interfaces.JoinmeetingCallBack;
import com.zalnotra.room.RoomClient;
import com.zalnotra.tools.PermissionTest;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

public class LessonHelper {

    public static String BUNDLE_USERID = "userId";
    private static String BUNDLE_SERVER_ADDRESS = "svrAddress";
    private static String BUNDLE_SERVER_PORT = "svrPort";
    public static String BUNDLE_SERVER_ROOMID = "roomId";
    public static String BUNDLE_USERSIG = "userSig";
    private static String BUNDLE_NICKNAME = "nickname";
    public static String BUNDLE_ROOMID = "roomId";
    private static String BUNDLE_NAMESPACE = "nameSpace";
    private static String BUNDLE_ROOM_PASSWORD = "roomPwd";
    private static String BUNDLE_UPLOAD_VIDEO_SEZE = "uploadVideoSize";
    private static String BUNDLE_UP_FILE= "upFile";
    private static String BUNDLE_WEB_SERVICE_URL = "webServiceURL";

    /**
     * 进入直播
     *
     * @param serial   教室id
     */
    public static void openLesson(Activity activity, Long serial) {
        // Permissions are requested before the serial check, so this runs even when the method
        // then stops at serial 0.
        PermissionTest.requestPermission(activity, 4);
        HashMap<String, Object> roomOptions = null;
        // The serial is compared as text. 0L becomes "0": a toast appears and the method returns
        // before any callback is set. A null serial becomes "null" and goes on to the join.
        if ("0".equals(String.valueOf(serial))) {
            Toast.makeText(activity, " 进不了", Toast.LENGTH_SHORT).show();
            return;
        } else {
            roomOptions = new HashMap<>();
            roomOptions.put("serial", String.valueOf(serial));//serial
            roomOptions.put("host", "global.talk-cloud.net");//svraddr
            roomOptions.put("port", 80);//svrport
            // The user info is cached once the Mine page has fetched it; until then name and id
            // go empty.
            UserEntity user = ConfigHelper.Companion.getUserInfo();
            roomOptions.put("nickname", user == null ? "" : user.getUserName());//昵称
            roomOptions.put("userid", user == null ? "" : user.getId());
            roomOptions.put("clientType", "2");
            // The live join uses port 80 as an Integer, while the playback join below passes "443"
            // as a String.
            RoomClient.getInstance().joinRoom(activity, roomOptions);

        }
        // Set only for non-zero serials. Return codes not listed below produce no message.
        RoomClient.getInstance().setCallBack(new JoinmeetingCallBack() {
            @Override
            public void callBack(int romReturnCode) {
                //返回的错误码处理
                if(romReturnCode==4008) showMessage("房间密码错误",activity);
                else if(romReturnCode==4110) showMessage("该房间需要密码",activity);
                else if(romReturnCode==4007) showMessage("房间不存在",activity);
                else if(romReturnCode==3001) showMessage("服务器过期",activity);
                else if(romReturnCode==3002) showMessage("公司被冻结",activity);
                else if(romReturnCode==3003) showMessage("房间被删除或过期",activity);
                else if(romReturnCode==4109) showMessage("认证错误",activity);
                else if(romReturnCode==4103) showMessage("房间人数超限",activity);
            }
        });

    }


    public static void playBlackRoom(Activity activity,String dest,Long serial, String title){
        Map<String ,Object> roomOptions = new HashMap<>();
        roomOptions.put("host","global.talk-cloud.net");
        roomOptions.put("domain","www");
        roomOptions.put("playback",1);
        roomOptions.put("port","443");
        // The path is the host with port 8081 followed by dest, so dest should begin with "/".
        // Example: "/record/a" gives "global.talk-cloud.net:8081/record/a".
        roomOptions.put("path","global.talk-cloud.net:8081"+dest);
        roomOptions.put("clientType", "2");
        roomOptions.put("serial",String.valueOf(serial));
        roomOptions.put("recordtitle",title);
        RoomClient.getInstance().joinPlayBackRoom(activity,roomOptions);
        // Uses the same code-to-message mapping as openLesson.
        RoomClient.getInstance().setCallBack(romReturnCode -> {
            //返回的错误码处理
            if(romReturnCode==4008) showMessage("房间密码错误",activity);
            else if(romReturnCode==4110) showMessage("该房间需要密码",activity);
            else if(romReturnCode==4007) showMessage("房间不存在",activity);
            else if(romReturnCode==3001) showMessage("服务器过期",activity);
            else if(romReturnCode==3002) showMessage("公司被冻结",activity);
            else if(romReturnCode==3003) showMessage("房间被删除或过期",activity);
            else if(romReturnCode==4109) showMessage("认证错误",activity);
            else if(romReturnCode==4103) showMessage("房间人数超限",activity);
        });
    }
    /**
     * The context must be able to host a dialog, such as the Activity passed in by the callers
     * above.
     */
    static void showMessage(String msg, Context context) {
        final QMUITipDialog mTipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        mTipDialog.show();
        // The dismiss is posted to the main looper 1500 ms later, whatever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mTipDialog.dismiss();
            }
        }, 1500);
    }
}
