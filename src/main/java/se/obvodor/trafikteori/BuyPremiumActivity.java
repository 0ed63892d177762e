/*
 * Lets the user buy the premium upgrade. On creation it wires a buy button and a toolbar that
 * closes the screen, then reads a stored formatted price and shows it with a label in the current
 * app language. Pressing buy logs the press with the stored id and hands this activity, as the
 * GoogleDelegate, to AppState to start the purchase. When premiumVerified is called back, it marks
 * the app as full version, shows a toast and closes.
 */
package se.obvodor.trafikteori;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import se.obvodor.trafikteori.async.Logg;
import se.obvodor.trafikteori.database.SharedPrefs;
import se.obvodor.trafikteori.google.AppState;
import se.obvodor.trafikteori.google.GoogleDelegate;

public class BuyPremiumActivity extends AppCompatActivity implements GoogleDelegate {
    private Toolbar close_icon;
    private Button btnBuy;
    Context context;
    private TextView tvPrice;
    /**
     * Starts empty so chkPriceText shows nothing until onCreate loads the stored value.
     */
    private String formatedPrice = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_premium);
        this.context = this;

        btnBuy = findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buy();

            }
        });

        close_icon = findViewById(R.id.buy_toolbar);

        close_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The price is read and tvPrice is looked up before chkPriceText runs, since that method
        // needs both.
        SharedPrefs prefs = new SharedPrefs(this.context);
        this.formatedPrice = prefs.getString("FORMATED_PRICE");
        this.tvPrice = findViewById(R.id.buy_premium_pris);

        this.chkPriceText();
    }





    @Override
    public void premiumVerified() {
        MySingletonClass.getInstance().setFullVersion(true);
        Toast.makeText(this.getApplicationContext(),"Grattis! Du har nu PREMIUM versionen!", Toast.LENGTH_LONG).show();
        finish();
    }

    private void buy() {
        new Logg().send_text("Buy_Pressed", new SharedPrefs(this.context).getString("GUID_ID"));
        AppState state = new AppState(this.context);
        state.buyFullVersion(this);
    }

    private void chkPriceText() {
        // Values of length 0 or 1 are skipped, which leaves the layout's own text in place.
        if (this.formatedPrice.length() > 1) {
            String priceText;
            if (MySingletonClass.getInstance().getLanguage() == Language.English ) {
                priceText = "Price: " + this.formatedPrice;
            } else {
                priceText = "Pris: " + this.formatedPrice;
            }
            this.tvPrice.setText(priceText);
        }
    }
}
