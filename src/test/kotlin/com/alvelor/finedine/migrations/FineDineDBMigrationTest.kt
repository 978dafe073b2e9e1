/*
 * Writes an Entity with nutrition facts to a Realm file at schema version 2. It then reopens the
 * same file at version 16 with FineDineDBMigration, so Realm hands the migration the old version 2
 * and the new version 16. The checks show that values written before survive the migration, and
 * that nutrients never written come back as Nutrition links holding 0.
 */
package com.alvelor.finedine.migrations

import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.Nutrition
import com.alvelor.finedine.models.NutritionFact
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test

class FineDineDBMigrationTest {

    @Test
    fun nutrientsFromVersion2BecomeNutritionLinksWithMissingOnesAtZero() {
        val name = "migration-test.realm"
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(name).schemaVersion(2).build())
        Realm.getDefaultInstance().apply {
            executeTransaction {
                it.copyToRealmOrUpdate(Entity().apply {
                    id = "item-1"
                    nutritionFacts = NutritionFact().apply {
                        calories = 250.0
                        saturatedFat = Nutrition().apply { amount = 3.0; percentage = 15.0 }
                    }
                })
            }
            // The instance at version 2 must be closed before the same file is opened with another
            // configuration, because Realm refuses different configurations on one file while an
            // instance is open.
            close()
        }

        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(name).schemaVersion(16)
            .migration(FineDineDBMigration()).build())
        val realm = Realm.getDefaultInstance()
        val facts = realm.where(Entity::class.java).equalTo("id", "item-1").findFirst()!!.nutritionFacts!!
        realm.close()

        assertEquals(250.0, facts.calories!!, 0.0)
        assertEquals(3.0, facts.saturatedFat!!.amount!!, 0.0)
        assertEquals(15.0, facts.saturatedFat!!.percentage!!, 0.0)
        // totalFat and iron were never written, so these two checks hold only if the migration
        // fills missing nutrients with zero.
        assertEquals(0.0, facts.totalFat!!.amount!!, 0.0)
        assertEquals(0.0, facts.iron!!.percentage!!, 0.0)
    }
}
