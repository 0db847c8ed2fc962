/*
 * At application start, puts the update-check URL resource and the installed version code into
 * OuisprMaj, then hands scheduling to OuisprMajTache under WorkManager's default configuration.
 */
package chat.simplex.app

import android.app.Activity
import android.app.Application
import androidx.work.Configuration
import chat.simplex.common.platform.OuisprMaj

class SimplexApp : Application(), Configuration.Provider {
  override val workManagerConfiguration = Configuration.Builder().build()

  override fun onCreate() {
    super.onCreate()
    OuisprMaj.adresse = getString(R.string.adresse_maj)
    OuisprMaj.versionInstallee = packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt()
    OuisprMajTache.planifier(this)
  }
}

class MainActivity : Activity()
