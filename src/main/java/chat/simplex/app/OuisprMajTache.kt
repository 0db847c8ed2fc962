package chat.simplex.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import chat.simplex.common.platform.OuisprMaj
import chat.simplex.common.platform.OuisprVersion
import java.util.concurrent.TimeUnit

/**
 * Tâche de fond qui vérifie s'il existe une version plus récente de l'appli
 * et, si c'est le cas, publie une notification.
 *
 * Fréquence : toutes les 6 h, plus une fois à chaque appel de [planifier].
 */
class OuisprMajTache(
  contexte: Context,
  params: WorkerParameters
) : CoroutineWorker(contexte, params) {

  /**
   * Returning success even on failure keeps WorkManager from scheduling a retry with backoff; the
   * periodic cycle still runs the next check.
   */
  override suspend fun doWork(): Result {
    val nouvelleVersion = try {
      OuisprMaj.lireNouvelleVersion()
    } catch (e: Exception) {
      // Échec de la vérification : on n'importune pas l'utilisateur,
      // la prochaine vérification réessaiera de toute façon.
      return Result.success()
    }
    if (nouvelleVersion != null) {
      notifierNouvelleVersion(applicationContext, nouvelleVersion)
    }
    return Result.success()
  }

  companion object {
    private const val CANAL = "app.ouispr.MISES_A_JOUR"
    private const val NOTIFICATION_ID = 7341
    private const val PREFS = "ouispr_maj"

    /**
     * Safe to call on every start: KEEP leaves an existing periodic schedule and its timer
     * untouched.
     */
    fun planifier(contexte: Context) {
      val contraintes = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

      val workManager = WorkManager.getInstance(contexte)

      // Six hours is above WorkManager's fifteen-minute minimum period.
      workManager.enqueueUniquePeriodicWork(
        "ouispr-maj-periodique",
        ExistingPeriodicWorkPolicy.KEEP,
        PeriodicWorkRequestBuilder<OuisprMajTache>(6, TimeUnit.HOURS)
          .setConstraints(contraintes)
          .build()
      )

      // Une vérification immédiate, en plus du cycle périodique.
      workManager.enqueueUniqueWork(
        "ouispr-maj-demarrage",
        ExistingWorkPolicy.REPLACE,
        OneTimeWorkRequestBuilder<OuisprMajTache>().setConstraints(contraintes).build()
      )
    }

    /**
     * Stored code defaults to 0, so any positive versionCode notifies once. Stored 5 skips
     * versionCode 5 and notifies for 6.
     */
    private fun notifierNouvelleVersion(contexte: Context, v: OuisprVersion) {
      val prefs = contexte.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
      // Ne jamais notifier deux fois pour la même version détectée.
      if (prefs.getInt("derniere_notifiee", 0) >= v.versionCode) return
      // Without the permission, Android 13+ would drop the notice silently.
      if (!NotificationManagerCompat.from(contexte).areNotificationsEnabled()) return

      // Creating a channel that already exists does nothing, so this can run on every
      // notification.
      val gestionnaire = contexte.getSystemService(NotificationManager::class.java)
      gestionnaire.createNotificationChannel(
        NotificationChannel(CANAL, "Mises à jour", NotificationManager.IMPORTANCE_DEFAULT)
      )

      // Au clic, ouvrir l'appli.
      val intentionOuvrir = contexte.packageManager.getLaunchIntentForPackage(contexte.packageName)
      // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later.
      val pendingIntent = PendingIntent.getActivity(
        contexte,
        0,
        intentionOuvrir,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )

      val nomAppli = contexte.applicationInfo.loadLabel(contexte.packageManager).toString()

      val notification = NotificationCompat.Builder(contexte, CANAL)
        .setSmallIcon(R.drawable.ntf_icon)
        .setContentTitle("Nouvelle version de $nomAppli : ${v.versionNom}")
        .setContentText("Réglages › Mise à jour pour l'installer.")
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .build()

      try {
        // A fixed ID means a newer version's notification replaces the earlier one instead of
        // stacking.
        NotificationManagerCompat.from(contexte).notify(NOTIFICATION_ID, notification)
        // Recorded only after notify succeeds, so a refused permission leaves the version to be
        // notified on a later check.
        prefs.edit().putInt("derniere_notifiee", v.versionCode).apply()
      } catch (_: SecurityException) {
        // Permission POST_NOTIFICATIONS refusée, on n'insiste pas.
      }
    }
  }
}
