/*
 * Holds a client's version name and code plus a fixed name, with value equality and hashing over
 * all three fields.
 */
package unnamed

class ClientData(val versionName: String, val versionCode: Long) {

    val name: String = "Apex Football Android"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientData) return false
        return name == other.name && versionCode == other.versionCode && versionName == other.versionName
    }

    override fun hashCode(): Int {
        // Combines name, versionCode and versionName with the usual multiplier 31, covering the
        // same fields that equals compares.
        var result = name.hashCode()
        result = 31 * result + versionCode.hashCode()
        return 31 * result + versionName.hashCode()
    }

    override fun toString(): String =
        "ClientData(name=$name, versionCode=$versionCode, versionName=$versionName)"
}
