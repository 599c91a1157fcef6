/*
 * Lets the user turn push notifications for the "eventos" topic on or off. On view creation the
 * switch is restored from the preference "noteventos" before its listener is attached, so
 * restoring does not trigger a subscription. Toggling subscribes or unsubscribes through Firebase
 * Messaging. On success the result is stored as "not" + topic, which is the same key that
 * restoreSwitchState reads.
 */
package com.app.line.mid_line.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.line.mid_line.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationsFragment extends Fragment {

    Switch eventSwitch;
    ProgressBar progressBar;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private void restoreSwitchState() {
        // Only a stored 1 checks the switch; any other value leaves it as inflated.
        int allow = this.prefs.getInt("noteventos", 0);
        if (allow == 1) {
            this.eventSwitch.setChecked(true);
        }

    }

    /**
     * Asynchronous: the completion callback hides the progress bar. On failure it keeps the stored
     * flag as it was, so the next view creation restores the earlier state.
     */
    private void subscribe(final String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {
                if(!task.isSuccessful()){
                    Log.d("NOTIFICACIONES", "ERROR");
                    progressBar.setVisibility(View.GONE);
                    if (getContext() != null)
                        Toast.makeText(getContext(),"Ocurrió un error, intenta de nuevo", Toast.LENGTH_SHORT).show();
                }else{
                    progressBar.setVisibility(View.GONE);
                    // For "eventos" this writes "noteventos" = 1; commit saves it synchronously.
                    prefsEditor.putInt("not"+topic,1);
                    prefsEditor.commit();
                }

            }
        });

    }

    private void setupSwitchListener() {
        this.eventSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    subscribe("eventos");
                } else {
                    unsubscribe("eventos");
                }
            }
        });

    }

    private void unsubscribe(final String topic){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {
                if(!task.isSuccessful()){
                    Log.d("NOTIFICACIONES", "ERROR");
                    progressBar.setVisibility(View.GONE);
                    if (getContext() != null)
                        Toast.makeText(getContext(),"Ocurrió un error, intenta de nuevo", Toast.LENGTH_SHORT).show();
                }else{
                    progressBar.setVisibility(View.GONE);
                    // Stores 0 under the same key, so the switch starts unchecked next time.
                    prefsEditor.putInt("not"+topic,0);
                    prefsEditor.commit();


                }
            }

        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notificaciones, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getActivity().setTitle("Notificaciones");
        progressBar = view.findViewById(R.id.pbnoti);
        this.eventSwitch = view.findViewById(R.id.sweventos);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefsEditor = prefs.edit();
        restoreSwitchState();
        // Must come after restoreSwitchState; attaching the listener first would make the restored
        // setChecked call subscribe again.
        setupSwitchListener();
    }
}
