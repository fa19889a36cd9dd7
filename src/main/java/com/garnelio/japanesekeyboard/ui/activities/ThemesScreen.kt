/*
 * Shows a list of 27 theme preview images and saves the tapped row's position under the "theme"
 * key in the default shared preferences. onCreate inflates the view binding, then sets the toolbar
 * title, wires the toolbar clicks, builds the list adapter and, depending on a remote setting,
 * calls showInterAppsFun. A tap writes the position, shows a toast, opens PreviewScreen and
 * finishes this screen. The editor is made on each tap from mSharedPreferences, which setAdapter
 * assigns before the click listener exists. onResume calls showSmartBanner every time the screen
 * comes back to the foreground.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.SimpleAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.databinding.ActivityThemesBinding
import com.garnelio.japanesekeyboard.extensions.premiumFun
import com.garnelio.japanesekeyboard.extensions.setSafeOnClickListener
import com.garnelio.japanesekeyboard.extensions.showInterAppsFun
import com.garnelio.japanesekeyboard.extensions.showSmartBanner
import com.garnelio.japanesekeyboard.models.RateAppUtil
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig

class ThemesScreen : AppCompatActivity() {
    lateinit var binding: ActivityThemesBinding

    private var mSharedPreferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    /**
     * Drawable ids in list order; a row's position is also the theme number that gets saved, so
     * reordering this array changes which theme each preview selects.
     */
    private val listviewImage =
        intArrayOf(
            R.drawable.a1,
            R.drawable.a2,
            R.drawable.a3,
            R.drawable.a4,
            R.drawable.a5,
            R.drawable.a6,
            R.drawable.a7,
            R.drawable.a8,
            R.drawable.a9,
            R.drawable.a10,
            R.drawable.a11,
            R.drawable.a12,
            R.drawable.a13,
            R.drawable.a14,
            R.drawable.a15,
            R.drawable.a16,
            R.drawable.a17,
            R.drawable.a18,
            R.drawable.a19,
            R.drawable.a20,
            R.drawable.a21,
            R.drawable.a22,
            R.drawable.a23,
            R.drawable.a24,
            R.drawable.a25,
            R.drawable.a26,
            R.drawable.a27,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
        setAdapter()
        showInterFun()
    }

    private fun showInterFun() {
        // Only the exact string "on" triggers the call, and that same value is passed on to
        // showInterAppsFun.
        if(RemoteDataConfig.remoteAdSettings.themes_inter.value == "on") {
            showInterAppsFun(this,this,RemoteDataConfig.remoteAdSettings.themes_inter.value,{})
        }
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Themes"
        RateAppUtil(this).appLaunched()
    }

    private fun setAdapter() {
        RateAppUtil(this).appLaunched()
        // One list row per theme preview image
        val mylist = ArrayList<HashMap<String, String>>()
        // The range 0..26 covers the 27 entries of listviewImage; an added image needs this bound
        // raised too, and a bound past the array's end throws ArrayIndexOutOfBoundsException.
        for (i in 0..26) {
            val map = HashMap<String, String>()
            // SimpleAdapter gets the drawable id as a decimal string, and for an ImageView target
            // it parses that string back into a resource id.
            map["listview_image"] = listviewImage[i].toString()
            mylist.add(map)
        }
        val from = arrayOf("listview_image")
        val to = intArrayOf(R.id.icon)

        val adapter = SimpleAdapter(
            this, mylist,
            R.layout.activity_listview,
            from,
            to
        )
        // Assigned before the click listener is set, so the listener's non-null assertion on
        // mSharedPreferences holds for every tap.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        binding.simpleListView.adapter = adapter

        binding.simpleListView.setOnItemClickListener { parent, view, position, id ->
            editor = mSharedPreferences!!.edit()
            // Any exception from saving, the toast or starting PreviewScreen is printed, and the
            // screen stays open.
            try {
                applyTheme(position)
                Toast.makeText(this, resources.getString(R.string.change_theme), Toast.LENGTH_SHORT).show()
                val intent = Intent(this, PreviewScreen::class.java)
                startActivity(intent)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stores which as the "theme" int, written asynchronously by apply(); for example, tapping the
     * third row gives position 2 and stores 2. A value outside 0..27 writes nothing.
     */
    private fun applyTheme(which: Int) {
        when (which) {
            0 -> editor!!.putInt("theme", 0).apply()
            1 -> editor!!.putInt("theme", 1).apply()
            2 -> editor!!.putInt("theme", 2).apply()
            3 -> editor!!.putInt("theme", 3).apply()
            4 -> editor!!.putInt("theme", 4).apply()
            5 -> editor!!.putInt("theme", 5).apply()
            6 -> editor!!.putInt("theme", 6).apply()
            7 -> editor!!.putInt("theme", 7).apply()
            8 -> editor!!.putInt("theme", 8).apply()
            9 -> editor!!.putInt("theme", 9).apply()
            10 -> editor!!.putInt("theme", 10).apply()
            11 -> editor!!.putInt("theme", 11).apply()
            12 -> editor!!.putInt("theme", 12).apply()
            13 -> editor!!.putInt("theme", 13).apply()
            14 -> editor!!.putInt("theme", 14).apply()
            15 -> editor!!.putInt("theme", 15).apply()
            16 -> editor!!.putInt("theme", 16).apply()
            17 -> editor!!.putInt("theme", 17).apply()
            18 -> editor!!.putInt("theme", 18).apply()
            19 -> editor!!.putInt("theme", 19).apply()
            20 -> editor!!.putInt("theme", 20).apply()
            21 -> editor!!.putInt("theme", 21).apply()
            22 -> editor!!.putInt("theme", 22).apply()
            23 -> editor!!.putInt("theme", 23).apply()
            24 -> editor!!.putInt("theme", 24).apply()
            25 -> editor!!.putInt("theme", 25).apply()
            26 -> editor!!.putInt("theme", 26).apply()
            27 -> editor!!.putInt("theme", 27).apply()
        }
    }

    private fun setClicks() {
        binding.constToolbar.imgMenu.setOnClickListener {
            onBackPressed()
        }
        binding.constToolbar.btnPremium.setSafeOnClickListener {
            premiumFun(this@ThemesScreen)
        }
    }

    override fun onResume() {
        super.onResume()
        bannerFun()
    }

    private fun bannerFun() {
        // This runs on each onResume, so returning to this screen from another one calls
        // showSmartBanner again.
        showSmartBanner(binding.bannerAdView!!.adViewBanner,this)
    }

    /**
     * Finishes the activity directly without calling super; the toolbar's imgMenu click also ends
     * up here.
     */
    override fun onBackPressed() {
        finish()
    }
}
