/*
 * Reads a published release record as JSON from adresse and keeps it only when it is newer than
 * versionInstallee.
 */
package chat.simplex.common.platform

import org.json.JSONObject
import java.net.URL

data class OuisprVersion(val versionCode: Int, val versionNom: String)

object OuisprMaj {
  var adresse = ""
  var versionInstallee = 0

  /** La dernière version publiée, si elle est plus récente que l'appli installée. */
  fun lireNouvelleVersion(): OuisprVersion? {
    val json = JSONObject(URL(adresse).readText())
    // The comparison is strict. With versionInstallee 1, a record with versionCode 1 yields null,
    // and one with versionCode 2 is returned.
    return OuisprVersion(json.getInt("versionCode"), json.getString("versionNom")).takeIf { it.versionCode > versionInstallee }
  }
}
