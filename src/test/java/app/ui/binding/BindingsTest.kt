/*
 * Runs under Robolectric and checks view bindings against their real layouts. It verifies that
 * each public View field is the view with the matching id, and that inflate attaches to or stays
 * apart from a parent as asked. It also checks that bind names the first missing view by its full
 * resource name, or fails with ClassCastException on a root of the wrong type. The inflater is
 * created lazily, once per test, from the activity that launch starts after signIn, so inflation
 * uses that activity's theme and resources.
 */
package app.ui.binding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.taltator.flitrack.vts.main.launch
import com.taltator.flitrack.vts.main.signIn
import com.taltator.mobitrackvts.vts.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val inflater by lazy {
        signIn("1475")
        launch().get().layoutInflater
    }

    /** Each view field is the view of the id its name maps to. */
    private fun assertFieldsAreViewsOfIds(binding: Any, root: View, id: (String) -> String = { it }) {
        // getFields sees only public fields, and the as? cast skips fields that are not Views,
        // such as nested bindings.
        for (field in binding.javaClass.fields) {
            val view = field.get(binding) as? View ?: continue
            // id maps a field name to its id name. An unknown name gives identifier 0 and no view
            // is found, so assertSame fails with the field name as its message.
            val found = root.findViewById<View>(root.resources.getIdentifier(id(field.name), "id", root.context.packageName))
            assertSame(field.name, found, view)
        }
    }

    private fun missing(id: String, bind: () -> Any) {
        val e = assertThrows(NullPointerException::class.java) { bind() }
        // The expected text pins the full package:id/name form that getResourceName produces.
        assertEquals("Missing required view with ID: com.taltator.mobitrackvts.vts:id/$id", e.message)
    }

    /**
     * Removes the view with this id from its parent, so bind's lookup of it returns null; the !!
     * fails at once if the layout has no such view.
     */
    private fun <T : View> T.without(id: Int) = apply { findViewById<View>(id)!!.let { (it.parent as ViewGroup).removeView(it) } }

    /**
     * Moves every child into a new FrameLayout, keeping all the ids but changing the root's type,
     * which is what makes the root casts fail.
     */
    private fun moved(root: ViewGroup) = FrameLayout(root.context).also { f ->
        while (root.childCount > 0) root.getChildAt(0).let { root.removeView(it); f.addView(it) }
    }

    @Test
    fun playbackSettingInflatesWithAndWithoutParent() {
        val alone = PlaybackSettingBinding.inflate(inflater)
        assertNull(alone.root.parent)
        assertFieldsAreViewsOfIds(alone, alone.root)
        // The included toolbar's binding root is the view with id toolbar found inside this
        // layout.
        assertSame(alone.root.findViewById(R.id.toolbar), alone.toolbar.root)
        assertSame(alone.toolbar.root, alone.toolbar.toolbar)
        // The included toolbar sits inside the view that the appBarLayout field holds.
        assertSame(alone.appBarLayout, alone.toolbar.root.parent)

        val parent = FrameLayout(inflater.context)
        val detached = PlaybackSettingBinding.inflate(inflater, parent, false)
        assertNull(detached.root.parent)
        // With a parent given but attachToParent false, the root is still detached but gets
        // FrameLayout layout params from the parent.
        assertTrue(detached.root.layoutParams is FrameLayout.LayoutParams)
        val attached = PlaybackSettingBinding.inflate(inflater, parent, true)
        assertSame(parent, attached.root.parent)
    }

    @Test
    fun portObjectStatusInflatesIntoParent() {
        val parent = FrameLayout(inflater.context)
        val port = PortObjectStatusBinding.inflate(inflater, parent, true)
        assertSame(port.root, parent.getChildAt(0))
        assertSame(port.root, port.container)
        assertSame(port.root.findViewById(R.id.img_port), port.imgPort)
        assertSame(port.root.findViewById(R.id.tv_port_name), port.tvPortName)
        // A null parent with attach set to false leaves the root detached.
        assertNull(PortObjectStatusBinding.inflate(inflater, null, false).root.parent)
    }

    @Test
    fun playbackTooltipBindsItsLayout() {
        // Field names that are not the camelCase form of their layout id are mapped to their real
        // ids here. Any other name ending in Panel becomes panel plus the rest, so a field named
        // fooPanel is looked up as panelFoo.
        val renamed = mapOf(
            "tripPointDetailPanel" to "panelToolTipTripPointDetail", "alertText" to "tvAlert",
            "tvDeptDate" to "tv_dep_date", "tvDeptTime" to "tv_dep_time", "tvDistance" to "tv_distance",
            "tvTime" to "tv_time", "alertDivider" to "viewAlertDivider"
        )
        val tooltip = PlaybackTooltipBinding.bind(inflater.inflate(R.layout.playback_tooltip, null))
        assertSame(tooltip.root, tooltip.rootLayout)
        assertFieldsAreViewsOfIds(tooltip, tooltip.root) {
            renamed[it] ?: if (it.endsWith("Panel")) "panel" + it.removeSuffix("Panel").replaceFirstChar(Char::uppercase) else it
        }
    }

    @Test
    fun bindingALayoutWithoutAViewNamesItsIdAndWrongRootsFailToCast() {
        fun setting() = inflater.inflate(R.layout.dialog_playback_setting, null) as ViewGroup
        fun port() = inflater.inflate(R.layout.item_port_object_status, null) as ViewGroup
        fun tooltip() = inflater.inflate(R.layout.playback_tooltip, null) as ViewGroup
        // The view is removed and the root type changed, yet the error is still the missing view,
        // so bind looks up children before it casts the root.
        missing("swShowRoute") { PlaybackSettingBinding.bind(moved(setting().without(R.id.swShowRoute))) }
        missing("tv_port_name") { PortObjectStatusBinding.bind(port().without(R.id.tv_port_name)) }
        missing("tv_dep_date") { PlaybackTooltipBinding.bind(tooltip().without(R.id.tv_dep_date)) }

        // Every view is present and only the root type is wrong, so the cast is what fails.
        assertThrows(ClassCastException::class.java) { PortObjectStatusBinding.bind(moved(port())) }
        assertThrows(ClassCastException::class.java) { PlaybackSettingBinding.bind(moved(setting())) }
        assertThrows(ClassCastException::class.java) { PlaybackTooltipBinding.bind(FrameLayout(inflater.context)) }
        // A plain View is not a Toolbar, so ToolbarBinding.bind fails on its cast.
        assertThrows(ClassCastException::class.java) { ToolbarBinding.bind(View(inflater.context)) }
    }
}
