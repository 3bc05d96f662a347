package com.ixrovo.bulldozair.project

import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.home.HomeSeed
import com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewActivity
import com.ixrovo.bulldozair.session.Session
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PlanViewTest : HomeSeed() {

    @Test
    fun opensAPlanWithItsPinsAndItsNeighbours() {
        signIn()
        val p = site("North")
        val project = helper.projectDao.queryForId(p)
        Session.currentProject = project
        val file = BBFile("plan.zip", extension = "zip").also { helper.fileDao.create(it) }
        val (a, b, c) = listOf("A level", "B level", "C level").map { title ->
            BBZone(title, 1024, 1024, 2, file = file, project = project, _type = "2d").also { helper.zoneDao.create(it) }
        }
        val pinned = helper.noteDao.queryForId(note(p, 1, "Leak"))
        helper.positionBlockDao.create(BBPositionBlock(pinned, x = 0.5, y = 0.5, bbZone = b))
        note(p, 2, "Elsewhere")

        val viewer = start(ProjectPlanViewActivity::class.java, ProjectPlanViewActivity.newIntent(RuntimeEnvironment.getApplication(), b))
        val vm = viewer.viewModel
        assertTrue(waitFor { vm.previousZone?.guid == a.guid && vm.nextZone?.guid == c.guid })
        assertTrue(waitFor { vm.entities.map { (it as BBPositionBlock).note.guid } == listOf(pinned.guid) })
    }
}
