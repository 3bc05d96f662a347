/*
 * Shows the Cluster composable, passing it only how many ids were given.
 */
package com.ixrovo.bulldozair.projectPlanView

import androidx.compose.runtime.Composable
import com.ixrovo.bulldozair.Cluster

@Composable
fun ClusterLayout(ids: List<String>) {
    Cluster(ids.size)
}
