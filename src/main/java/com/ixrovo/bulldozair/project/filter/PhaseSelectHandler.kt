/*
 * Captures one ProjectFilterViewModel.Phase, so invoking this no-argument function reports that
 * phase to onCheckPhase.
 */
package com.ixrovo.bulldozair.project.filter

class PhaseSelectHandler(
    private val onCheckPhase: (ProjectFilterViewModel.Phase) -> Unit,
    private val phase: ProjectFilterViewModel.Phase
) : () -> Unit {
    override fun invoke() {
        this.onCheckPhase(this.phase)
    }
}
