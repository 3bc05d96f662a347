package com.ixrovo.bulldozair.session

import android.content.SharedPreferences
import android.util.Base64

import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.utils.deleteSessionPref
import com.ixrovo.bulldozair.utils.getCurrentProject
import com.ixrovo.bulldozair.utils.getExpiry
import com.ixrovo.bulldozair.utils.getIssuedAt
import com.ixrovo.bulldozair.utils.getToken
import com.ixrovo.bulldozair.utils.getUserGuid
import com.ixrovo.bulldozair.utils.setCurrentProject
import com.ixrovo.bulldozair.utils.setExpiry
import com.ixrovo.bulldozair.utils.setIssuedAt
import com.ixrovo.bulldozair.utils.setSSO
import com.ixrovo.bulldozair.utils.setToken
import com.ixrovo.bulldozair.utils.setUserGuid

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
                _token = sharedPreferences.getToken()
            }
            return _token
        }
        set(value) {
            _token = value
            if (value == null) return
            sharedPreferences.setToken(value)
            _issuedAt = value.issuedAtFromToken()
            sharedPreferences.setIssuedAt(_issuedAt!!)
            _expiry = value.expiryFromToken()
            sharedPreferences.setExpiry(_expiry!!)
        }

    // Can happen the session was set up before this was added
    private var _issuedAt: Int? = null
    fun getIssuedAt(): Int? {
        if (_issuedAt == null) {
            _issuedAt = sharedPreferences.getIssuedAt()
            val token = token
            if (_issuedAt == 0 && token != null) {
                _issuedAt = token.issuedAtFromToken()
                sharedPreferences.setIssuedAt(_issuedAt!!)
            }
        }

        return _issuedAt
    }
    // Can happen the session was set up before this was added
    private var _expiry: Int? = null
    fun getExpiry(): Int? {
        if(_expiry == null) {
            _expiry = sharedPreferences.getExpiry()
            val token = token
            if (_expiry == 0 && token != null) {
                _expiry = token.expiryFromToken()
                sharedPreferences.setExpiry(_expiry!!)
            }
        }
        return _expiry
    }

    @JvmOverloads
    fun isTokenOld(
        currentTimeInMillis: Long = System.currentTimeMillis()
    ) : Boolean {
        val issuedAt = getIssuedAt()
        if (issuedAt == null || issuedAt == 0) return true
        return (currentTimeInMillis / 1000) - issuedAt >= 86400
    }
    @JvmOverloads
    fun isTokenExpired(
        currentTimeInMillis: Long = System.currentTimeMillis()
    ) : Boolean {
        val expiry = getExpiry()
        if (expiry == null || expiry == 0) return true
        return (currentTimeInMillis / 1000) >= expiry
    }

    private var _currentUserGuid: String? = null
    fun setCurrentUserGuid(currentUserGuid: String?) {
        _currentUserGuid = currentUserGuid
    }
    fun getCurrentUserGuid() : String? {
        if (_currentUserGuid == null) {
            _currentUserGuid = sharedPreferences.getUserGuid()
        }
        return _currentUserGuid
    }

    private var _currentUser: BBUser? = null
    @Synchronized
    fun getCurrentUser(): BBUser? {
        if (_currentUser == null && !Bulldozair.isStarting && getCurrentUserGuid() != null) {
            try {
                _currentUser = Bulldozair.databaseHelper.userDao.queryForId(getCurrentUserGuid()) as BBUser?
            } catch (e: SQLException) {
                ErrorManager.crash(TAG!!, e)
            }
        }

        return _currentUser
    }
    fun setCurrentUser(value: BBUser?) {
        _currentUser = value
        if (!Bulldozair.inTestingEnvironment) ErrorManager.setFirebaseUser(value)

        sharedPreferences.setUserGuid(value?.guid)
    }

    private var _currentProject: BBProject? = null
    fun getCurrentProject() : BBProject? {
        // If _currentProject is null probably we was shutdown and lost the session
        if (_currentProject == null) {
            val currentProjectGuid = sharedPreferences.getCurrentProject()
            if (currentProjectGuid != null) {
                try {
                    _currentProject =
                        Bulldozair.databaseHelper.projectDao.queryForId(currentProjectGuid) as BBProject?
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG!!, e)
                }
            }
        }

        return _currentProject
    }
    fun setCurrentProject(value: BBProject?) {
        _currentProject = value
        sharedPreferences.setCurrentProject(value?.guid)
    }

    fun isValid(): Boolean {
        return getCurrentUserGuid() != null && token != null
    }

    fun create(
        guidUser: String,
        token: String,
        isSSO: Boolean,
    ) {
        this.token = token
        sharedPreferences.setUserGuid(guidUser)
        sharedPreferences.setSSO(isSSO)
    }

    fun destroy() {
        sharedPreferences.deleteSessionPref()
    }

    // return Seconds from Epoch
    private fun String.issuedAtFromToken(): Int {
        try {
            val parts = split(*charArrayOf())
            val part = parts[1]
            val decoded: ByteArray = Base64.decode(part, Base64.DEFAULT)
            val bodyString: String = String(decoded, Charsets.UTF_8)
            return JSONObject(bodyString).getInt("")
        } catch (e: IndexOutOfBoundsException) {
            ErrorManager.crash(TAG!!, e)
        }
        return 0
    }
    private fun String.expiryFromToken(): Int {
        try {
            val parts = split(*charArrayOf())
            val part = parts[1]
            val decoded: ByteArray = Base64.decode(part, Base64.DEFAULT)
            val bodyString: String = String(decoded, Charsets.UTF_8)
            return JSONObject(bodyString).getInt("exp")
        } catch (e: IndexOutOfBoundsException) {
            ErrorManager.crash(TAG!!, e)
        }
        return 0
    }

    fun refreshProject() {
        val currentProjectGuid = sharedPreferences.getCurrentProject()
        if (currentProjectGuid != null) {
            try {
                setCurrentProject(
                    Bulldozair.databaseHelper.projectDao.queryForId(currentProjectGuid) as BBProject?
                )
            } catch (e: SQLException) {
                ErrorManager.crash(TAG!!, e)
            }
        }
    }

    fun refreshUser() {
        val currentUserGuid = sharedPreferences.getUserGuid()
        if (currentUserGuid != null) {
            try {
                _currentUserGuid = currentUserGuid
                setCurrentUser(Bulldozair.databaseHelper.userDao.queryForId(currentUserGuid) as BBUser?)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG!!, e)
            }
        }
    }

}
