/*
 * Draws one row of the zone filter list for a given index. The row shows a folder or zone icon,
 * the zone's thumbnail file and its title. It has a checkbox that is ticked when the zone's guid
 * is in the selected zones. Tapping it reports the zone to the check callback, and opening a
 * folder reports it to the folder callback.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.ixrovo.bulldozair.HomeItem
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBZone

class TaskFilerFolderItemContent(
    private val items: List<BBZone>,
    private val onOpenFolderButtonClick: (BBZone) -> Unit,
    private val selectedZones: List<String>,
    private val onCheckPlan: (BBZone) -> Unit,
    private val zones: List<BBZone>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val zone = items.get(index = index)
        // Each remembered click lambda is keyed on its callback and the zone, so it is rebuilt
        // only when one of them changes.
        HomeItem(modifier = with(scope) { Modifier.animateItem() }, icon = if (!zone.isFolder) {
            R.drawable.menu_zone_on
        } else {
            R.drawable.ic_baseline_folder_24
        }, thumbnail = zone.thumbnail?.file, title = zone.title, info = "", isFolder = zone.isFolder, onFolderClick = remember(
            onOpenFolderButtonClick,
            zone
        ) {
            { onOpenFolderButtonClick(zone) }
        }, hasCheckbox = true, isCheckboxChecked = selectedZones.contains(zone.guid), onCheck = remember(
            onCheckPlan,
            zone
        ) {
            { onCheckPlan(zone) }
        })
        // No divider after the last zone
        if (index < (zones.size-1)) {
            // The index is checked against the zones list, not the items list. With three zones,
            // rows 0 and 1 get an indented divider and row 2 gets none.
            HorizontalDivider(modifier = Modifier.padding(start = 60.dp),color = colorResource(R.color.grey_light_background))
        }
    }

}
