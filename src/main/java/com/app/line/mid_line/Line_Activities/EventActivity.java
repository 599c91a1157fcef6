/*
 * Fetches the match list with one POST carrying the stored "tk" value, turns the "eventos" array
 * of the JSON answer into Match objects, and shows them in a RecyclerView whose adapter depends on
 * how the screen was opened. The progress bar stays up until either the answer or the error
 * arrives, and both paths hide it. It also creates the cast player kept in the public static
 * castClient field and puts a cast button in the menu.
 */
package com.app.line.mid_line.Line_Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.line.mid_line.R;
import com.app.line.mid_line.adapters.EventAdapter;
import com.app.line.mid_line.adapters.EventListAdapter;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the matches. Opened from LIVE ("publi" = "si") a tap plays the match's options; from the
 * menu a tap opens the match's page.
 */
public class EventActivity extends AppCompatActivity {

    /**
     * Public and static, so it outlives the activity; each onCreate replaces it with a player
     * bound to the shared CastContext.
     */
    public static CastPlayer castClient;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventos);
        setTitle("Eventos");
        castClient = new CastPlayer(CastContext.getSharedInstance(this));
        progressBar = findViewById(R.id.pb_eventos);
        recyclerView = findViewById(R.id.rv_eventos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread later, after onCreate has returned.
        loadEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eventos_menu, menu);
        // Binds the cast route button to the media_route_menu_item_2 item, so that item must exist
        // in the inflated eventos_menu.
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item_2);
        return true;
    }

    private void loadEvents() {
        // The body is the form built by getParams below, and each call makes a new request queue.
        StringRequest request = new StringRequest(Request.Method.POST, "https://ws01.liveapi.example/d/ss_ListarEventos.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // A body that is not JSON, a missing "eventos" array or an element
                            // that is not an object lands in the catch below, which shows a toast
                            // instead of a list.
                            List<Match> matches = parseMatches(new JSONObject(response).getJSONArray("eventos"));
                            // "si".equals stays false for a missing extra. An activity started
                            // without "publi", as the home menu starts it, therefore gets
                            // EventAdapter.
                            if ("si".equals(getIntent().getStringExtra("publi"))) {
                                recyclerView.setAdapter(new EventListAdapter(EventActivity.this, matches));
                            } else {
                                recyclerView.setAdapter(new EventAdapter(EventActivity.this, matches));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(EventActivity.this, "Ocurrió un error.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Network and HTTP errors only show a toast; nothing retries and the list stays
                // empty.
                Toast.makeText(EventActivity.this, "Intenta de nuevo", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The token is read when Volley builds the request body; with no stored "tk" the
                // server receives "-".
                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(EventActivity.this);
                params.put("tk", p.getString("tk", "-"));
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Copies eighteen string fields per element, in array order. optString gives "" for a missing
     * key, so a sparse event still yields a Match with empty fields rather than an error; an empty
     * array gives an empty list.
     */
    private static List<Match> parseMatches(JSONArray eventos) throws Exception {
        List<Match> matches = new ArrayList<>();
        for (int i = 0; i < eventos.length(); i++) {
            JSONObject e = eventos.getJSONObject(i);
            Match match = new Match();
            match.setLocalTeam(e.optString("localTeam"));
            match.setVisitorTeam(e.optString("visitorTeam"));
            match.setTime(e.optString("time"));
            match.setDate(e.optString("date"));
            match.setVenue(e.optString("venue"));
            match.setStage(e.optString("stage"));
            match.setLocalFlag(e.optString("localFlag"));
            match.setVisitorFlag(e.optString("visitorFlag"));
            match.setCode(e.optString("code"));
            match.setUrl(e.optString("url"));
            match.setLeague(e.optString("league"));
            match.setStatus(e.optString("status"));
            match.setLocalScore(e.optString("localScore"));
            match.setVisitorScore(e.optString("visitorScore"));
            match.setMinute(e.optString("minute"));
            match.setOds(e.optString("ods"));
            match.setFlag(e.optString("flag"));
            match.setCountry(e.optString("country"));
            matches.add(match);
        }
        return matches;
    }
}
