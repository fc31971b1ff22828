/*
 * Holds one WorkDatabase, exposed unchanged through a read-only property.
 */
package unnamed

import androidx.work.impl.WorkDatabase

class WorkDatabaseHolder(val workDatabase: WorkDatabase)
