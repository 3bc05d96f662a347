/*
 * Keeps the signed-in session in one process-wide object: the auth token with its issued-at and
 * expiry claims, the current user and the current project. Each value is cached in a private field
 * and read back from SharedPreferences on first access. The user and project are loaded from the
 * database by the guid stored there. Assigning a token decodes its payload and stores iat and exp
 * with it, and isTokenOld and isTokenExpired compare those claims with the clock. create records a
 * new login, destroy deletes the stored session preferences, and the refresh methods reload the
 * user and project from the database.
 */
package com.ixrovo.bulldozair.session

import android.content.SharedPreferences
import android.util.Base64

import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.utils.deleteSessionPref
import com.ixrovo.bulldozair.utils.currentProject
import com.ixrovo.bulldozair.utils.expiry
import com.ixrovo.bulldozair.utils.issuedAt
import com.ixrovo.bulldozair.utils.token
import com.ixrovo.bulldozair.utils.userGuid
import com.ixrovo.bulldozair.utils.isSSO

import java.sql.SQLException

import org.json.JSONObject

object Session {

    private val TAG by lazy { Session::class.simpleName }

    private val sharedPreferences: SharedPreferences by lazy  {
        Bulldozair.sharedPreferences
    }

    private var _token: String? = null
    var token: String?
        get() {
            if (_token == null) {
                _token = sharedPreferences.token
            }
            return _token
        }
        set(value) {
            _token = value
            // Assigning null clears only the cached copy and writes nothing, and the getter
            // reloads when the cache is null, so the stored token comes back on the next read.
            if (value == null) return
            sharedPreferences.token = value
            // A claim that cannot be decoded comes back as 0 and is stored as 0.
            _issuedAt = value.issuedAtFromToken()
            sharedPreferences.issuedAt = _issuedAt!!
            _expiry = value.expiryFromToken()
            sharedPreferences.expiry = _expiry!!
        }

    // Can happen the session was set up before this was added
    private var _issuedAt: Int? = null
    /**
     * A stored 0 counts as missing; when a token exists, the claim is decoded from it and written
     * back, so the decoding happens only once.
     */
    fun getIssuedAt(): Int? {
        if (_issuedAt == null) {
            _issuedAt = sharedPreferences.issuedAt
            val token = token
            if (_issuedAt == 0 && token != null) {
                _issuedAt = token.issuedAtFromToken()
                sharedPreferences.issuedAt = _issuedAt!!
            }
        }

        return _issuedAt
    }
    // Can happen the session was set up before this was added
    private var _expiry: Int? = null
    fun getExpiry(): Int? {
        if(_expiry == null) {
            _expiry = sharedPreferences.expiry
            val token = token
            if (_expiry == 0 && token != null) {
                _expiry = token.expiryFromToken()
                sharedPreferences.expiry = _expiry!!
            }
        }
        return _expiry
    }

    @JvmOverloads
    fun isTokenOld(
        currentTimeInMillis: Long = System.currentTimeMillis()
    ) : Boolean {
        val issuedAt = getIssuedAt()
        // A missing or undecodable issued-at makes the token count as old.
        if (issuedAt == null || issuedAt == 0) return true
        // The token is old once 86400 seconds have passed since issue; for example, issuedAt 1000
        // and currentTimeInMillis 87400000 give 87400 - 1000 = 86400, so it is old.
        return (currentTimeInMillis / 1000) - issuedAt >= 86400
    }
    @JvmOverloads
    fun isTokenExpired(
        currentTimeInMillis: Long = System.currentTimeMillis()
    ) : Boolean {
        val expiry = getExpiry()
        if (expiry == null || expiry == 0) return true
        // exp is in seconds, so the millisecond clock is divided by 1000 first; reaching the exact
        // expiry second already counts as expired.
        return (currentTimeInMillis / 1000) >= expiry
    }

    private var _currentUserGuid: String? = null
    var currentUserGuid: String?
    set(currentUserGuid) {
        // Changes only the cached value; the stored guid is left as it is, unlike in the
        // currentUser setter.
        _currentUserGuid = currentUserGuid
    }
    get() {
        if (_currentUserGuid == null) {
            _currentUserGuid = sharedPreferences.userGuid
        }
        return _currentUserGuid
    }

    private var _currentUser: BBUser? = null
    var currentUser: BBUser?
    @Synchronized
    get() {
        // The getter is synchronized, so concurrent first reads cannot both run the query. No
        // query runs while Bulldozair.isStarting is true or no guid is known, and a failed query
        // leaves the cache null, so the next read tries again.
        if (_currentUser == null && !Bulldozair.isStarting && currentUserGuid != null) {
            try {
                _currentUser = Bulldozair.databaseHelper.userDao.queryForId(currentUserGuid)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG!!, e)
            }
        }

        return _currentUser
    }
    set(value) {
        _currentUser = value
        // Outside tests, the user is also passed to ErrorManager.setSentryUser; assigning null
        // clears both the cached and the stored guid.
        if (!Bulldozair.inTestingEnvironment) ErrorManager.setSentryUser(value)

        _currentUserGuid = value?.guid
        sharedPreferences.userGuid = value?.guid
    }

    private var _currentProject: BBProject? = null
    var currentProject: BBProject?
    get() {
        // If _currentProject is null probably we was shutdown and lost the session
        if (_currentProject == null) {
            val currentProjectGuid = sharedPreferences.currentProject
            if (currentProjectGuid != null) {
                try {
                    _currentProject =
                        Bulldozair.databaseHelper.projectDao.queryForId(currentProjectGuid)
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG!!, e)
                }
            }
        }

        return _currentProject
    }
    set(value) {
        _currentProject = value
        sharedPreferences.currentProject = value?.guid
    }

    fun isValid(): Boolean {
        return currentUserGuid != null && token != null
    }

    fun create(
        guidUser: String,
        token: String,
        isSSO: Boolean,
    ) {
        // Goes through the token setter, so iat and exp are decoded and stored along with the
        // token.
        this.token = token
        // Written straight to preferences; the currentUserGuid getter picks it up whenever its
        // cache is empty.
        sharedPreferences.userGuid = guidUser
        sharedPreferences.isSSO = isSSO
    }

    fun destroy() {
        sharedPreferences.deleteSessionPref()
    }

    // return Seconds from Epoch
    private fun String.issuedAtFromToken(): Int {
        // Takes the second dot-separated segment, decodes it as URL-safe Base64 and reads the iat
        // number from the JSON payload. Any failure, such as a token with no dot, is reported and
        // yields 0, which callers treat as unknown.
        try {
            val parts = split('.')
            val part = parts[1]
            val decoded: ByteArray = Base64.decode(part, Base64.URL_SAFE)
            val bodyString: String = String(decoded, Charsets.UTF_8)
            return JSONObject(bodyString).getInt("iat")
        } catch (e: Exception) {
            ErrorManager.crash(TAG!!, e)
        }
        return 0
    }
    /**
     * Decodes the payload the same way as issuedAtFromToken but reads exp.
     */
    private fun String.expiryFromToken(): Int {
        try {
            val parts = split('.')
            val part = parts[1]
            val decoded: ByteArray = Base64.decode(part, Base64.URL_SAFE)
            val bodyString: String = String(decoded, Charsets.UTF_8)
            return JSONObject(bodyString).getInt("exp")
        } catch (e: Exception) {
            ErrorManager.crash(TAG!!, e)
        }
        return 0
    }

    fun refreshProject() {
        val currentProjectGuid = sharedPreferences.currentProject
        if (currentProjectGuid != null) {
            try {
                // Assigning through the setter writes the same guid back to preferences.
                currentProject =
                    Bulldozair.databaseHelper.projectDao.queryForId(currentProjectGuid)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG!!, e)
            }
        }
    }

    fun refreshUser() {
        val currentUserGuid = sharedPreferences.userGuid
        if (currentUserGuid != null) {
            try {
                // The guid cache is set first so it matches the stored value; the currentUser
                // setter then passes the loaded user to the error reporter and stores its guid.
                _currentUserGuid = currentUserGuid
                currentUser = Bulldozair.databaseHelper.userDao.queryForId(currentUserGuid)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG!!, e)
            }
        }
    }

}
