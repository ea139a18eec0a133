/*
 * Reacts to any broadcast it receives by calling setNetworkdetail on the SplashActivity or
 * BackActivity it was constructed with. The intent itself is never inspected.
 */
package galtetro.photophuniaphotoframe.utility;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import galtetro.photophuniaphotoframe.activities.BackActivity;
import galtetro.photophuniaphotoframe.activities.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {


    Context context;
    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Uses the stored Context, not the onReceive parameter; an instance made with the
        // no-argument constructor has a null context and does nothing.
        if(this.context instanceof SplashActivity){
            ((SplashActivity)this.context).setNetworkdetail();
        }else if(this.context instanceof BackActivity){
            ((BackActivity)this.context).setNetworkdetail();
        }

    }

}
