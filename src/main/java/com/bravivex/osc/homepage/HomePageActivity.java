/*
 * Start screen that checks for a newer app version before anything else. onCreate registers the
 * activity, then sendrequest blocks for up to two seconds while a background thread fetches the
 * version reply and fills newestCode and download. A differing version shows the update dialog.
 * Otherwise the first visit schedules a timer that, two seconds later, hands runnableUi to the
 * main-thread handler to open the calculation screen. Later visits only wire the homepage image to
 * open that screen on click.
 */
package com.bravivex.osc.homepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bravivex.osc.R;
import com.bravivex.osc.calculate.CalculateInputActivity;
import com.bravivex.osc.http.SyncHttp;

import java.util.Timer;
import java.util.TimerTask;

public class HomePageActivity extends OscActivity {
    private Handler handler;
    private ImageView imgHomepage;
    /**
     * Runs on the main thread through handler, because JumpTask fires on the Timer thread; it
     * wires the image click so that coming back here still leads on, then opens the calculation
     * screen.
     */
    Runnable runnableUi = new Runnable() {
        public void run() {
            imgHomepage = (ImageView) findViewById(R.id.img_homepage);
            imgHomepage.setOnClickListener(jumpCalculate_OnClickListener);
            Intent intent = new Intent(HomePageActivity.this, CalculateInputActivity.class);
            startActivity(intent);
        }
    };
    // the app's own version until the update server answers in time
    private String newestCode = "2";
    /**
     * Set only by the background reply; whenever newestCode differs from the app version when
     * onCreate compares them, this address was parsed and passed the prefix check, since every
     * other path resets newestCode to "2".
     */
    private String download;
    private View.OnClickListener jumpCalculate_OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(HomePageActivity.this, CalculateInputActivity.class);
            startActivity(intent);

        }

    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.homepage);
            setActivity(this);
            Log.i("versionCode", getVersioncode());
            Log.i("Screen", getScreenResolution(2));
            // Must exist before sendrequest and any timer, because JumpTask posts to it.
            handler = new Handler();
            sendrequest();
            Log.i("newestCode", newestCode);

            // newestCode is read once, right after the wait returns; a reply that arrives later no
            // longer changes which branch ran.
            if (!OscActivity.getVersioncode().equals(newestCode)) {
                refreshStop();
                update();
            } else {
                if(OscActivity.isHomePageIsFirstTime()){
                    jumpCalculate();
                    OscActivity.setHomePageIsFirstTime(false);
                }
            }

            if(OscActivity.isHomePageIsFirstTime())
                OscActivity.setHomePageIsFirstTime(true);
            else
                OscActivity.setHomePageIsFirstTime(false);
        } catch (Exception e) {}
    }


    protected void onResume() {
        try {
            super.onResume();
            // The flag is still true only when onCreate showed the update dialog, and that
            // dialog's cancel button wires the click; in every other case it is wired here.
            if(!OscActivity.isHomePageIsFirstTime()){
                imgHomepage = (ImageView) findViewById(R.id.img_homepage);
                imgHomepage.setOnClickListener(jumpCalculate_OnClickListener);
            }


        } catch (Exception e) {}
    }


    /**
     * Replaces the base class's menu handling on this screen: any item asks for confirmation, and
     * ok ends the whole process through System.exit instead of finishing the registered
     * activities.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要退出吗？")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        System.exit(0);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int i) {
                                dialog.dismiss();
                            }
                        }).show();
        return true;

    }

    private void jumpCalculate() {
        timer(2);

    }

    /**
     * Ok opens the download address through the VIEW action and then ends the process; cancel
     * posts a status-bar notification that leads back here and lets the image open the calculation
     * screen.
     */
    private void update() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("已有最新版本,请更新您的软件")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(download);
                intent.setData(content_url);
                startActivity(intent);
                System.exit(0);

            }
        })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        notifyHead(R.drawable.ic_launcher, "update", HomePageActivity.class, "金算盘可以更新", "金算盘1.0.2");
                        imgHomepage = (ImageView) findViewById(R.id.img_homepage);
                        imgHomepage.setOnClickListener(jumpCalculate_OnClickListener);
                    }
                }).show();

    }

    /**
     * Stores the Timer in the inherited field so refreshStop can cancel it; time is in seconds, so
     * 2 fires after 2000 ms.
     */
    public void timer(int time) {
        timer = new Timer();
        timer.schedule(new JumpTask(), time * 1000);
    }

    public class JumpTask extends TimerTask {
        @Override
        public void run() {
            // Cancelling the timer after its single task lets its thread end; the UI work is
            // posted because this runs off the main thread.
            refreshStop();
            handler.post(runnableUi);
        }
    }

    private void sendrequest() {
        Thread thread = new Thread() {
            public void run() {
                String params = "";
                SyncHttp syncHttp = new SyncHttp();
                String url = "http://update-server.example/version.php";
                try {
                    if (!isNetworkConnected(HomePageActivity.this)) {
                        newestCode = "2";
                        return;
                    }
                    String response = syncHttp.httpGet(url, params);
                    // A null reply or the literal text "no data" counts as no update.
                    if (response == null || "no data".equals(response)) {
                        newestCode = "2";
                        return;
                    }
                    // The reply needs at least three parts split on "<br>": the version is the
                    // text after the first ":" of part one, the address the text after the first
                    // "@" of part three. A first part "v:3" gives "3"; with no ":" indexOf returns
                    // -1, so the whole part is used. Fewer parts throw and reach the catch.
                    String[] info = response.split("<br>");
                    newestCode = info[0].substring(info[0].indexOf(":") + 1);
                    download = info[2].substring(info[2].indexOf("@") + 1);
                    // only the update server's own https address is offered for download
                    if (!download.startsWith("https://update-server.example/")) {
                        newestCode = "2";
                    }
                } catch (Exception e) {
                    // a failed or short reply offers no update
                    newestCode = "2";
                    e.printStackTrace();
                } finally {
                    // Wakes onCreate early on every path; if its wait has already timed out,
                    // nobody is waiting and the notify has no effect.
                    synchronized (HomePageActivity.this) {
                        HomePageActivity.this.notify();
                    }
                }
            }
        };
        try {
            synchronized (this) {
                // start while holding the lock so the notify cannot happen before wait; a server
                // that does not answer within 2 s leaves the app's own version
                thread.start();
                this.wait(2000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
