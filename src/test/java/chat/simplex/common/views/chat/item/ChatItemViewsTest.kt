/*
 * Composes both chat item previews and the web link menu together, with a UriHandler that records
 * the URIs it is given instead of opening them. It then checks the texts and the links each menu
 * row opens, and renders every preview and an open menu to PNG files.
 */
package chat.simplex.common.views.chat.item

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.*
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import java.io.File

private val previews = listOf(
  IntegrityErrorItemViewPreviews.badHash,
  MarkedDeletedItemViewPreviews.deleted
)

class ChatItemViewsTest {
  @get:Rule
  val rule = createComposeRule()

  @Test
  fun previewsAndWebLinkMenu() {
    val link = "https://example.com/a?utm_source=chat&id=7&fbclid=x&gclid=y#top"
    val opened = mutableListOf<String>()
    val showMenu = mutableStateOf(false)
    rule.setContent {
      CompositionLocalProvider(LocalUriHandler provides object : UriHandler {
        override fun openUri(uri: String) { opened += uri }
      }) { Column { previews.forEach { it() }; WebLinkMenu(link, showMenu) } }
    }
    rule.onNodeWithText("bad message hash", substring = true).assertExists()
    val deleted = rule.onNodeWithText("marked deleted", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text][0]
    // Only the notice and the deletion time are matched; the item's own time follows after two
    // further spaces.
    assertTrue(Regex("marked deleted \\d\\d:\\d\\d") in deleted)
    // Each click starts from an open menu and must close it. Only the two link rows record a URI,
    // in click order: clean first, then full.
    assertEquals(listOf(false, false, false), listOf("Open clean link", "Open full link", "Cancel").map {
      showMenu.value = true
      rule.onNodeWithText(it).performClick()
      rule.waitForIdle()
      showMenu.value
    })
    assertEquals(listOf("https://example.com/a?id=7#top", link), opened)
  }
}

/** Stands in for the IDE's preview pane. */
class RenderPreviews {
  @Test
  fun render() {
    val menu: @Composable () -> Unit = { WebLinkMenu("https://example.com/?utm_source=chat", remember { mutableStateOf(true) }) }
    for ((i, content) in (previews + menu).withIndex()) {
      val scene = ImageComposeScene(360, 180, content = { Surface(content = content) })
      // The menu is open by the third frame.
      val image = List(3) { scene.render(it * 1_000_000_000L) }.last()
      File("target/preview-$i.png").writeBytes(image.encodeToData()!!.bytes)
      scene.close()
    }
  }
}
