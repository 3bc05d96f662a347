/*
 * Checks the rules that sign-in and permission code depends on, against a Robolectric application
 * and the server that ServerTest provides. The password test drives PasswordCheck's live colour
 * feedback, then SignUpViewModel.validateFields, whose pair is false with the message of the
 * failing rule, or true with null. The matrix test gives each case its own freshly linked project
 * through member, then asks Authorizations.isAuthorized about one action. The licence test calls
 * LicenceValidator.compareLicences on local users and watches the licenceEnded preference it sets
 * and clears. It then runs checkUserLicence for a user seeded on the server, signed in with a
 * token from token, before and after editing the seeded record.
 */
package com.ixrovo.bulldozair.permissions

import android.graphics.Color
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.auth.PasswordCheck
import com.ixrovo.bulldozair.auth.signup.SignUpViewModel
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.UserRepositoryImpl
import com.ixrovo.bulldozair.di.ApplicationModule
import com.ixrovo.bulldozair.error.LicenceExpiredException
import com.ixrovo.bulldozair.model.LicenceValidator
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.utils.licenceEnded
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the sign-in jobs rest on: password rules, the licence and role matrix, the licence check. */
@RunWith(RobolectricTestRunner::class)
class AuthRulesTest : ServerTest() {

    /**
     * A getter, so each use reads the application that Robolectric sets up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun passwordRulesAreShownAndCheckedInOrder() {
        val check = PasswordCheck(app)
        val green = Color.parseColor("#AED581")
        val red = Color.parseColor("#DA0000")
        // The label order is lowercase, uppercase, digit, symbol, eightChar. Abc12345 has lower
        // and upper case, digits and exactly 8 characters but no symbol, so only the fourth label
        // turns red.
        check.onTextChanged("Abc12345")
        with(check.binding) {
            assertEquals(listOf(green, green, green, red, green),
                listOf(lowercase, uppercase, digit, symbol, eightChar).map { it.currentTextColor })
        }
        // The asserted colours show the space counting as a symbol. The three-character string is
        // too short and has no upper case or digit, so those three labels turn red.
        check.onTextChanged("a b")
        with(check.binding) {
            assertEquals(listOf(green, red, red, green, red),
                listOf(lowercase, uppercase, digit, symbol, eightChar).map { it.currentTextColor })
        }

        val vm = SignUpViewModel(app)
        // The four-argument form takes email, password, first name and last name. The weak
        // password abc is never the reported error in these three cases; the email or empty-name
        // message wins instead.
        assertEquals(false to R.string.account_invalid_email, vm.validateFields("nope", "abc", "A", "B"))
        assertEquals(false to R.string.account_empty_firstname, vm.validateFields("a@b.co", "abc", "", "B"))
        assertEquals(false to R.string.account_empty_lastname, vm.validateFields("a@b.co", "abc", "A", ""))
        // The two-argument form takes a password and a confirmation, here null. abc fails length,
        // upper case, digit and symbol at once and reports length, so length is checked first.
        // Each of the next four strings fails only the rule named in its message.
        assertEquals(false to R.string.account_password_less_than_8, vm.validateFields("abc", null))
        assertEquals(false to R.string.account_password_no_lower_case_char, vm.validateFields("ABCDEFG1!", null))
        assertEquals(false to R.string.account_password_no_upper_case_char, vm.validateFields("abcdefg1!", null))
        assertEquals(false to R.string.account_password_no_digit, vm.validateFields("Abcdefgh!", null))
        assertEquals(false to R.string.account_password_no_symbol, vm.validateFields("Abcdefg1", null))
        // Both strings pass every rule and differ only in their last character, so the mismatch is
        // the only error left to report.
        assertEquals(false to R.string.passwords_are_not_identical, vm.validateFields("Str0ng!pass", "Str0ng!pasz"))
        assertEquals(true to null, vm.validateFields("a@b.co", "Str0ng!pass", "A", "B"))
    }

    /**
     * Counter that gives every member call unique user, project and link ids, so a link from an
     * earlier call never belongs to a later project.
     */
    private var members = 0

    /** Signs in a user with this licence as a member of a new project with this role. */
    private fun member(licence: String?, role: Roles?) {
        val n = ++members
        val user = BBUser("user-$n").apply { license = licence }
        val project = BBProject().apply { guid = "project-$n" }
        // With a null role no link row is written, so the user holds no role in the new project.
        if (role != null) {
            // Only the link is saved to the database. The user and project exist only in memory
            // and on Session.
            DatabaseManager.getInstance(app).helper.projectUserDao.create(BBProjectUser().apply {
                guid = "link-$n"
                this.project = project
                this.user = user
                this.role = role.roleId
            })
        }
        Session.currentUser = user
        Session.currentProject = project
    }

    private fun allowed(licence: String?, role: Roles?, action: Actions): Boolean {
        member(licence, role)
        return Authorizations.isAuthorized(app, action, null)
    }

    @Test
    fun authorizationsFollowTheLicenceAndRoleMatrix() {
        assertTrue(allowed("Professional", Roles.ADMIN, Actions.EDIT_PROJECT))
        // Professional with OWNER still may not export notes with a report, while the freemium
        // ADMIN case below may. In these cases this action depends on the licence as well as the
        // role.
        assertFalse(allowed("Professional", Roles.OWNER, Actions.EXPORT_NOTES_WITH_REPORT))
        assertTrue(allowed("Enterprise", Roles.OWNER, Actions.EXPORT_NOTE_BY_EMAIL))
        // The lowercase licence names are passed exactly as written.
        assertTrue(allowed("freemium", Roles.ADMIN, Actions.EXPORT_NOTES_WITH_REPORT))
        assertTrue(allowed("premium", Roles.ADMIN, Actions.EXPORT_NOTE_BY_EMAIL))
        assertTrue(allowed("Extended Trial", Roles.VIEWER, Actions.EXPORT_NOTE_BY_EMAIL))

        // An ended licence denies even an owner, both for editing and for exporting.
        assertFalse(allowed("LicenceEnded", Roles.OWNER, Actions.EDIT_PROJECT))
        assertFalse(allowed("LicenceEnded", Roles.OWNER, Actions.EXPORT_NOTES_WITH_REPORT))
        // InvitedOnly cannot add a project even as owner, while Professional can as a viewer, so
        // in these two cases the licence alone decides.
        assertFalse(allowed("InvitedOnly", Roles.OWNER, Actions.ADD_PROJECT))
        assertTrue(allowed("Professional", Roles.VIEWER, Actions.ADD_PROJECT))

        // A viewer may move notes but not add them; a collaborator may add them.
        assertTrue(allowed("Professional", Roles.VIEWER, Actions.MOVE_NOTE))
        assertFalse(allowed("Professional", Roles.VIEWER, Actions.ADD_NOTE))
        assertTrue(allowed("Professional", Roles.COLLABORATOR, Actions.ADD_NOTE))
        assertFalse(allowed("Professional", Roles.REPORTER, Actions.EDIT_PROJECT))
        // No link row exists here, so even with Enterprise the user, who has no role in the
        // project, is denied adding a note.
        assertFalse(allowed("Enterprise", null, Actions.ADD_NOTE))
    }

    /** Signs the user in on the stand-in as a browser-less client would, for a token the app can use. */
    private fun token(email: String, password: String): String {
        val conn = URL(server.url() + "v1/login").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"email":"$email","password":"$password","device":{"platform":"WEB"}}""".toByteArray()) }
        return JSONObject(conn.inputStream.bufferedReader().readText()).getString("token")
    }

    @Test
    fun licenceValidatorEndsAnEndedOrExpiredLicenceAndReadsTheServersOne() {
        // An end date in the future, shared by every valid case below.
        val later = System.currentTimeMillis() + 86_400_000L
        fun user(licence: String, end: Long) = BBUser("u").apply { license = licence; endPremium = end }
        // A current licence with a future end date is valid with no error, and the preference
        // stays false.
        assertEquals(true to null, LicenceValidator.compareLicences(app, user("Professional", later)))
        assertFalse(app.sharedPreferences.licenceEnded)
        // The LicenceEnded name alone ends the licence, even though the end date is in the future.
        // The result carries a LicenceExpiredException, and the preference is set.
        val (valid, e) = LicenceValidator.compareLicences(app, user("LicenceEnded", later))
        assertFalse(valid)
        assertTrue(e is LicenceExpiredException)
        assertTrue(app.sharedPreferences.licenceEnded)
        // An endPremium in the past also fails, even for Professional.
        assertFalse(LicenceValidator.compareLicences(app, user("Professional", System.currentTimeMillis() - 1000)).first)
        // A later valid comparison clears the preference again, so it follows the most recent
        // result.
        assertTrue(LicenceValidator.compareLicences(app, user("Professional", later)).first)
        assertFalse(app.sharedPreferences.licenceEnded)

        // The seeded record is kept as a JSON object. The test later edits this object and expects
        // the server's next answer to include the change.
        val seeded = server.store().addUser("licence@example.com", "Str0ng!pass", "Li", "Cence")
        Session.token = token("licence@example.com", "Str0ng!pass")
        // Locally the user claims a valid Professional licence. The first server check still ends
        // it and rewrites Session.currentUser's licence to LicenceEnded.
        Session.currentUser = BBUser(seeded.get("id").asString).apply { license = "Professional"; endPremium = later }
        val users = UserRepositoryImpl(DatabaseManager.getInstance(app).connectionSource)
        val api = ApplicationModule.provideRetrofitBulldozairAPI()
        val config = ApplicationModule.provideRetrofitConfigAPI()
        // The two-argument callback is given but ignored.
        val ended = runBlocking { LicenceValidator.checkUserLicence(app, api, config, users) { _, _ -> } }
        assertFalse(ended.first)
        assertTrue(ended.second is LicenceExpiredException)
        assertEquals("LicenceEnded", Session.currentUser!!.license)

        // With a licence and a future end_premium on the server record, the next check succeeds,
        // copies Enterprise into the session user and clears the preference.
        seeded.addProperty("license", "Enterprise")
        seeded.addProperty("end_premium", later)
        val renewed = runBlocking { LicenceValidator.checkUserLicence(app, api, config, users) { _, _ -> } }
        assertEquals(true to null, renewed)
        assertEquals("Enterprise", Session.currentUser!!.license)
        assertFalse(app.sharedPreferences.licenceEnded)
    }
}
