/*
 * Runs the start-up update check under Robolectric against a local HTTP server. demarrer lets a
 * hook change notification permission, address and response body, then waits for the unique work
 * to finish. It reports the work's state and the notifications posted, and clears them so that
 * each report holds only that pass's output.
 */
package chat.simplex.app

import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.os.Looper
import androidx.work.WorkManager
import chat.simplex.common.platform.OuisprMaj
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetSocketAddress

/** Démarre l'appli [fois] fois sur un réseau validé ; rend chaque vérification et ce qu'elle publie. */
fun demarrer(fois: Int, avant: NotificationManager.(Int) -> Unit = {}) = List(fois) { i ->
  val app = RuntimeEnvironment.getApplication()
  val notifications = app.getSystemService(NotificationManager::class.java)
  // The hook runs before this pass waits on the work, so whatever it sets applies to that pass's
  // check.
  notifications.avant(i)
  // The first pass relies on the scheduling done by SimplexApp.onCreate when the application was
  // created, and only marks the active network as validated. Later passes schedule the work again.
  if (i > 0) OuisprMajTache.planifier(app) else {
    val connectivite = app.getSystemService(ConnectivityManager::class.java)
    val capacites = ShadowNetworkCapabilities.newInstance()
    shadowOf(capacites).addCapability(NET_CAPABILITY_VALIDATED)
    shadowOf(connectivite).setNetworkCapabilities(connectivite.activeNetwork, capacites)
  }
  // single() requires exactly one work entry under the unique name.
  val etat = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("ouispr-maj-demarrage").get().single().state }
  // Polls at most 600 times, 50 ms apart, which is about 30 seconds, idling the main looper
  // between checks.
  for (attente in 1..600) {
    if (etat().isFinished) break
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(50)
  }
  "${etat()} " + shadowOf(notifications).allNotifications.map {
    "${shadowOf(it).contentTitle} / ${shadowOf(it).contentText} (${shadowOf(it.contentIntent).savedIntent.component?.className})"
  }.also { notifications.cancelAll() }
}

@RunWith(RobolectricTestRunner::class)
class OuisprMajTacheTest {
  @Test
  fun notifieUneFoisChaqueNouvelleVersion() {
    val v2 = """{"versionCode": 2, "versionNom": "2.0"}"""
    // Serveur injoignable, version installée, nouvelle version notifications refusées, puis deux fois.
    val reponses = listOf("", """{"versionCode": 1, "versionNom": "1.0"}""", v2, v2, v2)
    var reponse = ""
    // Port 0 lets the system choose a free port.
    val serveur = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // reponse is read at request time, so each pass serves whatever the hook last assigned.
    serveur.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { corps -> corps.write(reponse.toByteArray()) } }
    serveur.start()
    val resultats = demarrer(5) {
      shadowOf(this).setNotificationsEnabled(it != 2)
      OuisprMaj.adresse = if (it == 0) "http://127.0.0.1:1/" else "http://127.0.0.1:${serveur.address.port}/"
      reponse = reponses[it]
    }
    serveur.stop(0)
    val notification = "Nouvelle version de Ouispr : 2.0 / Réglages › Mise à jour pour l'installer. (${MainActivity::class.java.name})"
    // Pass 3 must notify even though pass 2 already served 2.0 with notifications disabled, and
    // pass 4 must stay silent. The test therefore requires one notification per version, counted
    // only once notifications are allowed. Every pass, including the unreachable one, must end
    // SUCCEEDED.
    assertEquals(listOf("[]", "[]", "[]", "[$notification]", "[]").map { "SUCCEEDED $it" }, resultats)
  }
}

/** Exemple face à stubs/version.json : l'appli démarre deux fois et affiche ce qu'elle publie. */
@RunWith(RobolectricTestRunner::class)
class DemarrageExemple {
  /**
   * Makes no assertion. It prints each start's result, and the address stays as onCreate set it
   * because no hook runs.
   */
  @Test
  fun exemple() = demarrer(2).forEachIndexed { i, resultat -> println("Démarrage ${i + 1} : $resultat") }
}
