/*
 * Holds one user account as an ORMLite table row that Gson can also fill from JSON, adding name,
 * licence and premium logic on top of BBParticipant. Display values are computed on each read from
 * the stored fields, never cached. cascadeDelete removes the company, signature and picture files,
 * then soft-removes the user through the repositories it is given. toJSON adds the user's fields
 * to the parent's JSON, and equals and hashCode compare the fields one by one.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.permissions.Licence
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Arrays
import java.util.Locale
import org.json.JSONObject

@DatabaseTable
class BBUser : BBParticipant {
    @SerializedName("firstname")
    @DatabaseField
    var firstName: String? = null
    @SerializedName("lastname")
    @DatabaseField
    var lastName: String? = null
    @DatabaseField
    override var email: String? = null
    @DatabaseField
    var password: String? = null
    @DatabaseField
    var mobile: String? = null
    /**
     * As an ORMLite foreign field only the profile's id is stored in this row, so a loaded profile
     * may carry just its id until refreshed; the private setter stops outside code from replacing
     * it.
     */
    @DatabaseField(columnName = "profile", foreign = true)
    var profile: BBProfile? = null
        private set
    @DatabaseField
    var license: String? = null

    @SerializedName("end_premium")
    @DatabaseField
    var endPremium: Long = 0
    @SerializedName("freemium_quota")
    @DatabaseField
    var freemiumQuota: Long = 0
    @SerializedName("premium_quota")
    @DatabaseField
    var premiumQuota: Long = 0
    @DatabaseField
    var companyTitle: String? = null
    /**
     * Foreign like profile: the row keeps only the file's id.
     */
    @DatabaseField(columnName = "companyFile", foreign = true)
    var companyFile: BBFile? = null
    @DatabaseField(columnName = "defaultSignatureFile", foreign = true)
    var defaultSignatureFile: BBFile? = null
    @DatabaseField
    var language: String? = null
    @DatabaseField
    var job: String? = null

    /**
     * Not null with a database default of false, so rows inserted without this column read back as
     * false.
     */
    @DatabaseField(canBeNull = false, defaultValue = "false")
    var isApiBot: Boolean = false

    /**
     * Has no DatabaseField, so it is never stored in the table and is lost after a database round
     * trip.
     */
    var features: Array<String>? = null


    constructor() : super()


    /**
     * Only the inherited guid is set; every other field keeps its default until filled.
     */
    constructor(guid: String) : super() {
        this.guid = guid
    }

    /**
     * Last name comes first: lastName "Doe" and firstName "Jane" give "Doe Jane", only firstName
     * "Jane" gives "Jane", and with both null the email or else an empty string is returned.
     */
    override val name: String get() {
        return if (firstName != null || lastName != null) {
            (if (lastName != null) lastName + " " else "") + if (firstName != null) firstName else ""
        } else if (email != null)
            email!!
        else
            ""
    }

    val prettyLicence: String?
        get() {
            // Returns the pretty form of the first enum entry whose lower-case text equals the
            // stored licence lower-cased in the default locale.
            for (licence: Licence in Licence.entries) {
                if (licence.toLowerString() == license?.lowercase(Locale.getDefault())) {
                    return licence.toPrettyString()
                }
            }
            // Legacy "premium" licence value maps to the best licence
            if (license != null && (license?.lowercase(Locale.getDefault()) == "premium")
            ) {
                return Licence.BEST.toPrettyString()
            }
            return null
        }

    val isPremium: Boolean
        get() = this.endPremium > System.currentTimeMillis()

    /**
     * Each of the three files is removed from its repository before its local copy is considered,
     * and the user row is soft-removed only after all three are handled.
     */
    fun cascadeDelete(userRepository: UserRepository, fileRepository: FileRepository) {
        companyFile?.let { companyFile ->
            fileRepository.delete(companyFile)
            // The local file is deleted only when it exists on disk, latestFromServer is above
            // zero and sas is set; otherwise just the repository entry goes.
            if (
                companyFile.fileExists()
                &&
                companyFile.latestFromServer > 0L
                &&
                companyFile.sas != null
            ) {
                companyFile.deleteFile()
            }
        }

        defaultSignatureFile?.let { defaultSignatureFile ->
            fileRepository.delete(defaultSignatureFile)
            if (
                defaultSignatureFile.fileExists()
                &&
                defaultSignatureFile.latestFromServer > 0L
                &&
                defaultSignatureFile.sas != null
            ) {
                defaultSignatureFile.deleteFile()
            }
        }

        // pictureFile is inherited rather than declared in this class.
        pictureFile?.let { pictureFile ->
            fileRepository.delete(pictureFile)
            if (
                pictureFile.fileExists()
                &&
                pictureFile.latestFromServer > 0L
                &&
                pictureFile.sas != null
            ) {
                pictureFile.deleteFile()
            }
        }


        userRepository.softRemove(this)
    }

    /**
     * password and profile are left out; a null features array prints as "null".
     */
    override fun toString(): String {
        return "BBUser{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", license='" + license + '\'' +
                ", endPremium=" + endPremium +
                ", freemiumQuota=" + freemiumQuota +
                ", premiumQuota=" + premiumQuota +
                ", companyTitle=" + companyTitle +
                ", companyFile=" + companyFile +
                ", defaultSignatureFile=" + defaultSignatureFile +
                ", language='" + language + '\'' +
                ", job='" + job + '\'' +
                ", picturefile=" + pictureFile +
                ", updatedBy=" + updatedBy +
                ", isApiBot=" + isApiBot +
                ", features=" + Arrays.toString(features) +
                '}'
    }

    override fun toJSON(): JSONObject {
        // Starts from the parent's JSON so that shared participant keys come first and the user
        // keys are added to them.
        val json = super.toJSON()

        // With org.json, putting a null value removes the key, so null fields leave no key at all.
        json.put("firstname", firstName)
        json.put("lastname", lastName)
        json.put("email", email)
        json.put("password", password)
        json.put("mobile", mobile)
        // Linked files are sent as their guid only, or left out when the file is null.
        json.put("file_id", pictureFile?.guid)
        json.put("license", license)
        json.put("end_premium", endPremium)
        json.put("freemium_quota", freemiumQuota)
        json.put("premium_quota", premiumQuota)
        json.put("company_title", companyTitle)
        json.put("company_file_id", companyFile?.guid)
        json.put("language", language)
        json.put("job", job)

        // profile, defaultSignatureFile, isApiBot and features are not written.
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BBUser) {
            return false
        }

        // Because && short-circuits, once one check fails the comparisons after it are skipped.
        var isEqual = true

        // The parent's fields are compared first.
        isEqual = isEqual && super.equals(other)

        isEqual = isEqual && (pictureFile == other.pictureFile)

        isEqual = isEqual && (name == other.name)

        isEqual = isEqual && (email == other.email)

        isEqual = isEqual && (firstName == other.firstName)

        isEqual = isEqual && (lastName == other.lastName)

        isEqual = isEqual && (password == other.password)

        isEqual = isEqual && (mobile == other.mobile)

        isEqual = isEqual && (profile == other.profile)

        isEqual = isEqual && (this.license == other.license)

        isEqual = isEqual && (endPremium == other.endPremium)

        isEqual = isEqual && (freemiumQuota == other.freemiumQuota)

        isEqual = isEqual && (premiumQuota == other.premiumQuota)

        isEqual = isEqual && (companyTitle == other.companyTitle)

        isEqual = isEqual && (companyFile == other.companyFile)

        isEqual = isEqual && (defaultSignatureFile == other.defaultSignatureFile)

        isEqual = isEqual && (language == other.language)

        isEqual = isEqual && (job == other.job)

        isEqual = isEqual && isApiBot == other.isApiBot

        // The arrays are compared by content, so two null arrays are equal and a null array never
        // equals a non-null one.
        isEqual = isEqual && features.contentEquals(other.features)

        return isEqual
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds one field's hash, with 0 for a null field.
        var result = super.hashCode()
        result = 31 * result + endPremium.hashCode()
        result = 31 * result + freemiumQuota.hashCode()
        result = 31 * result + premiumQuota.hashCode()
        result = 31 * result + isApiBot.hashCode()
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (mobile?.hashCode() ?: 0)
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + (license?.hashCode() ?: 0)
        result = 31 * result + (companyFile?.hashCode() ?: 0)
        result = 31 * result + (defaultSignatureFile?.hashCode() ?: 0)
        result = 31 * result + (companyTitle?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (job?.hashCode() ?: 0)
        // Content-based, like the array check in equals; a null array contributes 0.
        result = 31 * result + features.contentHashCode()
        result = 31 * result + isPremium.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (prettyLicence?.hashCode() ?: 0)
        return result
    }
}
