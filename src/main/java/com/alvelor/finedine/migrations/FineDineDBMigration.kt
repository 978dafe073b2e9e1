/*
 * Upgrades a stored Realm database, one schema version at a time, to the layout the app now reads.
 * migrate takes a DynamicRealm and the stored version. A mutable copy of that version is tested by
 * a chain of if blocks in ascending order. Each block up to version 14 changes the schema and then
 * bumps the copy, so a database at version 0 walks through every later block in the same call,
 * while one at version 9 starts at the tenth block. Int fields become doubles by adding a
 * temporary field, copying converted values in a transform, removing the old field and renaming
 * the temporary one.
 */
package com.alvelor.finedine.migrations

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Realm calls migrate when the stored schema version is lower than the configured one. Changes go
 * through the untyped DynamicRealm so they do not depend on the typed model classes matching the
 * old layout.
 */
class FineDineDBMigration : RealmMigration {
    /**
     * newVersion is never read; how far the upgrade goes depends only on which blocks below match
     * the advancing oldVersion.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Kotlin parameters are read-only, so the version is shadowed by a mutable copy. Without
        // the increments, only the first matching block would run.
        var oldVersion = oldVersion
        // Every step reads and changes classes through this one schema object. schema.get returns
        // null for a class that does not exist, and each !! below then throws, aborting the
        // migration.
        val schema = realm.schema

        // Version 0 to 1: discount, serviceCharges and tax on CheckoutDefaults change from int to
        // double, each through the same four-step replacement.
        if (oldVersion == 0L) {
            // The old field still exists while transform runs, so each row's int can be read and
            // written as a double into discount_tmp; for example, 15 becomes 15.0. Only then is
            // discount removed, which frees the name for the rename. Removing first would lose the
            // values, and renaming first would clash with the existing name.
            schema.get("CheckoutDefaults")!!.addField("discount_tmp", Double::class.javaPrimitiveType).transform { `object` -> `object`.setDouble("discount_tmp", `object`.getInt("discount").toDouble()) }
                    .removeField("discount")
                    .renameField("discount_tmp", "discount")

            // Same replacement for serviceCharges; a stored 10 becomes 10.0.
            schema.get("CheckoutDefaults")!!.addField("serviceCharges_tmp", Double::class.javaPrimitiveType)
                    .transform { `object` -> `object`.setDouble("serviceCharges_tmp", `object`.getInt("serviceCharges").toDouble()) }
                    .removeField("serviceCharges")
                    .renameField("serviceCharges_tmp", "serviceCharges")

            // Same replacement for tax, using the same order: add, copy, remove, rename.
            schema.get("CheckoutDefaults")!!.addField("tax_tmp", Double::class.javaPrimitiveType)
                    .transform { obj -> obj.setDouble("tax_tmp", obj.getInt("tax").toDouble()) }
                    .removeField("tax")
                    .renameField("tax_tmp", "tax")

            // A field added with a primitive type starts out required. Marking it not required
            // lets it hold null, and the values copied in by the transforms above are kept.
            schema.get("CheckoutDefaults")!!.setRequired("discount", false)
            schema.get("CheckoutDefaults")!!.setRequired("serviceCharges", false)
            schema.get("CheckoutDefaults")!!.setRequired("tax", false)

            // Moves the copy to 1 so the next block also runs in this call.
            oldVersion++
        }

        // Version 1 to 2: AdSettings gains a String thumbnail, which existing rows read as null
        // because String fields added this way are nullable.
        if (oldVersion == 1L) {
            schema.get("AdSettings")!!
                    .addField("thumbnail", String::class.java!!)

            oldVersion++
        }

        // Version 2 to 3: calories and caloriesFromFat become doubles, and every nutrient link in
        // NutritionFact is moved to a new Nutrition class holding double amount and percentage.
        if (oldVersion == 2L) {

            // Nutrition gets no primary key, which is what lets the transform below call
            // createObject with only a class name.
            val newDB = schema.create("Nutrition")
                    .addField("percentage", Double::class.javaPrimitiveType)
                    .addField("amount", Double::class.javaPrimitiveType)
            // Both fields become nullable, though every Nutrition object made by the transform
            // below gets a value in each.
            newDB.setRequired("percentage", false)
            newDB.setRequired("amount", false)

            // Both calorie fields are converted in one transform, before removeField drops them;
            // for example, calories 250 becomes 250.0.
            schema.get("NutritionFact")!!
                    .addField("calories_tmp", Double::class.javaPrimitiveType)
                    .addField("caloriesFromFat_tmp", Double::class.javaPrimitiveType)

                    .transform { `object` ->
                        `object`.setDouble("calories_tmp", `object`.getInt("calories").toDouble())
                        `object`.setDouble("caloriesFromFat_tmp", `object`.getInt("caloriesFromFat").toDouble())
                    }

                    .removeField("calories")
                    .removeField("caloriesFromFat")

                    .renameField("calories_tmp", "calories")
                    .renameField("caloriesFromFat_tmp", "caloriesFromFat")

            // The nullable setting is applied after the rename, so it targets the final field
            // names rather than the temporary ones.
            val nutritionFact = schema.get("NutritionFact")!!
            nutritionFact.setRequired("calories", false)
            nutritionFact.setRequired("caloriesFromFat", false)

            // Twelve temporary link fields, all pointing at Nutrition, sit beside the old links
            // with the same names minus the suffix. The transform fills them, then the old links
            // are removed and the temporaries take their names.
            nutritionFact.addRealmObjectField("totalFat_tmp", newDB)
                    .addRealmObjectField("saturatedFat_tmp", newDB)
                    .addRealmObjectField("cholesterol_tmp", newDB)
                    .addRealmObjectField("sodium_tmp", newDB)
                    .addRealmObjectField("totalCarbs_tmp", newDB)
                    .addRealmObjectField("dietaryFiber_tmp", newDB)
                    .addRealmObjectField("sugars_tmp", newDB)
                    .addRealmObjectField("protein_tmp", newDB)
                    .addRealmObjectField("vitaminA_tmp", newDB)
                    .addRealmObjectField("vitaminC_tmp", newDB)
                    .addRealmObjectField("calcium_tmp", newDB)
                    .addRealmObjectField("iron_tmp", newDB)

                    // Copy each old integer nutrient into a new Nutrition object; missing values become 0.0
                    .transform { `object` ->
                        var totalFatTemp = `object`.getObject("totalFat")
                        // Each nutrient of each row gets a new Nutrition object, so 100
                        // NutritionFact rows yield 1,200 new Nutrition objects in this step.
                        var totalFat = realm.createObject("Nutrition")

                        // totalFatTemp is null when the row has no linked object. The safe call
                        // then yields null, and both values fall back to 0.0. A link with amount
                        // 12 and percentage 18 produces 12.0 and 18.0.
                        if (totalFatTemp?.getInt("amount") != null) {
                            totalFat.setDouble("amount", totalFatTemp.getInt("amount").toDouble())
                        } else {
                            totalFat.setDouble("amount", 0.0)
                        }
                        if (totalFatTemp?.getInt("percentage") != null) {
                            totalFat.setDouble("percentage", totalFatTemp.getInt("percentage").toDouble())
                        } else {
                            totalFat.setDouble("percentage", 0.0)
                        }
                        // The old object stays reachable through totalFat until that field is
                        // removed after the transform.
                        `object`.setObject("totalFat_tmp", totalFat)

                        // Saturated fat, cholesterol, sodium, total carbs, dietary fiber, sugars
                        // and protein repeat the totalFat pattern: both values are copied as
                        // doubles, with 0.0 for each when the old link is missing.
                        val saturatedFatTemp = `object`.getObject("saturatedFat")
                        val saturatedFat = realm.createObject("Nutrition")

                        if (saturatedFatTemp?.getInt("amount") != null) {
                            saturatedFat.setDouble("amount", saturatedFatTemp.getInt("amount").toDouble())
                        } else {
                            saturatedFat.setDouble("amount", 0.0)
                        }

                        if (saturatedFatTemp?.getInt("percentage") != null) {
                            saturatedFat.setDouble("percentage", saturatedFatTemp.getInt("percentage").toDouble())
                        } else {
                            saturatedFat.setDouble("percentage", 0.0)
                        }

                        `object`.setObject("saturatedFat_tmp", saturatedFat)


                        val cholesterolTemp = `object`.getObject("cholesterol")
                        val cholesterol = realm.createObject("Nutrition")
                        if (cholesterolTemp?.getInt("amount") != null) {
                            cholesterol.setDouble("amount", cholesterolTemp.getInt("amount").toDouble())
                        } else {
                            cholesterol.setDouble("amount", 0.0)
                        }
                        if (cholesterolTemp?.getInt("percentage") != null) {
                            cholesterol.setDouble("percentage", cholesterolTemp.getInt("percentage").toDouble())
                        } else {
                            cholesterol.setDouble("percentage", 0.0)
                        }

                        `object`.setObject("cholesterol_tmp", cholesterol)

                        val sodiumTemp = `object`.getObject("sodium")
                        val sodium = realm.createObject("Nutrition")
                        if (sodiumTemp?.getInt("amount") != null) {
                            sodium.setDouble("amount", sodiumTemp.getInt("amount").toDouble())
                        } else {
                            sodium.setDouble("amount", 0.0)
                        }
                        if (sodiumTemp?.getInt("percentage") != null) {
                            sodium.setDouble("percentage", sodiumTemp.getInt("percentage").toDouble())
                        } else {
                            sodium.setDouble("percentage", 0.0)
                        }

                        `object`.setObject("sodium_tmp", sodium)

                        val totalCarbsTemp = `object`.getObject("totalCarbs")
                        val carbs = realm.createObject("Nutrition")
                        if (totalCarbsTemp?.getInt("amount") != null) {
                            carbs.setDouble("amount", totalCarbsTemp.getInt("amount").toDouble())
                        } else {
                            carbs.setDouble("amount", 0.0)
                        }
                        if (totalCarbsTemp?.getInt("percentage") != null) {
                            carbs.setDouble("percentage", totalCarbsTemp.getInt("percentage").toDouble())
                        } else {
                            carbs.setDouble("percentage", 0.0)
                        }

                        `object`.setObject("totalCarbs_tmp", carbs)

                        val dietaryFiberTemp = `object`.getObject("dietaryFiber")
                        val dietaryFiber = realm.createObject("Nutrition")
                        if (dietaryFiberTemp?.getInt("amount") != null) {
                            dietaryFiber.setDouble("amount", dietaryFiberTemp.getInt("amount").toDouble())
                        } else {
                            dietaryFiber.setDouble("amount", 0.0)
                        }
                        if (dietaryFiberTemp?.getInt("percentage") != null) {
                            dietaryFiber.setDouble("percentage", dietaryFiberTemp.getInt("percentage").toDouble())
                        } else {
                            dietaryFiber.setDouble("percentage", 0.0)
                        }

                        `object`.setObject("dietaryFiber_tmp", dietaryFiber)

                        val sugarsTemp = `object`.getObject("sugars")
                        val sugars = realm.createObject("Nutrition")
                        if (sugarsTemp?.getInt("amount") != null) {
                            sugars.setDouble("amount", sugarsTemp.getInt("amount").toDouble())
                        } else {
                            sugars.setDouble("amount", 0.0)
                        }
                        if (sugarsTemp?.getInt("percentage") != null) {
                            sugars.setDouble("percentage", sugarsTemp.getInt("percentage").toDouble())
                        } else {
                            sugars.setDouble("percentage", 0.0)
                        }

                        `object`.setObject("sugars_tmp", sugars)

                        val proteinTemp = `object`.getObject("protein")
                        val protein = realm.createObject("Nutrition")
                        if (proteinTemp?.getInt("amount") != null) {
                            protein.setDouble("amount", proteinTemp.getInt("amount").toDouble())
                        } else {
                            protein.setDouble("amount", 0.0)
                        }
                        if (proteinTemp?.getInt("percentage") != null) {
                            protein.setDouble("percentage", proteinTemp.getInt("percentage").toDouble())
                        } else {
                            protein.setDouble("percentage", 0.0)
                        }

                        `object`.setObject("protein_tmp", protein)

                        // For vitamin A, vitamin C, calcium and iron, only the percentage is
                        // carried over.
                        val vitaminATemp = `object`.getObject("vitaminA")
                        val vitaminA = realm.createObject("Nutrition")
                        // amount is set to 0.0 without reading the old object, even when one is
                        // linked.
                        vitaminA.setDouble("amount", 0.0)
                        if (vitaminATemp?.getInt("percentage") != null) {
                            vitaminA.setDouble("percentage", vitaminATemp.getInt("percentage").toDouble())
                        } else {
                            vitaminA.setDouble("percentage", 0.0)
                        }

                        `object`.setObject("vitaminA_tmp", vitaminA)

                        // Same as vitamin A: the percentage is copied if linked, and amount is
                        // 0.0.
                        val vitaminCTemp = `object`.getObject("vitaminC")
                        val vitaminC = realm.createObject("Nutrition")
                        vitaminC.setDouble("amount", 0.0)
                        if (vitaminCTemp?.getInt("percentage") != null) {
                            vitaminC.setDouble("percentage", vitaminCTemp.getInt("percentage").toDouble())
                        } else {
                            vitaminC.setDouble("percentage", 0.0)
                        }

                        `object`.setObject("vitaminC_tmp", vitaminC)

                        // Same as vitamin A for calcium.
                        val calciumTemp = `object`.getObject("calcium")
                        val calcium = realm.createObject("Nutrition")
                        calcium.setDouble("amount", 0.0)
                        if (calciumTemp?.getInt("percentage") != null) {
                            calcium.setDouble("percentage", calciumTemp.getInt("percentage").toDouble())
                        } else {
                            calcium.setDouble("percentage", 0.0)
                        }

                        `object`.setObject("calcium_tmp", calcium)

                        // Same as vitamin A for iron.
                        val ironTemp = `object`.getObject("iron")
                        val iron = realm.createObject("Nutrition")
                        iron.setDouble("amount", 0.0)
                        if (ironTemp?.getInt("percentage") != null) {
                            iron.setDouble("percentage", ironTemp.getInt("percentage").toDouble())
                        } else {
                            iron.setDouble("percentage", 0.0)
                        }

                        // Last of the twelve links. After this closure, the old link fields are
                        // removed and then the temporaries renamed, in that order, because a name
                        // can be reused only once its old field is gone.
                        `object`.setObject("iron_tmp", iron)
                    }

                    .removeField("totalFat")
                    .removeField("saturatedFat")
                    .removeField("cholesterol")
                    .removeField("sodium")
                    .removeField("totalCarbs")
                    .removeField("dietaryFiber")
                    .removeField("sugars")
                    .removeField("protein")
                    .removeField("vitaminA")
                    .removeField("vitaminC")
                    .removeField("calcium")
                    .removeField("iron")

                    .renameField("totalFat_tmp", "totalFat")
                    .renameField("saturatedFat_tmp", "saturatedFat")
                    .renameField("cholesterol_tmp", "cholesterol")
                    .renameField("sodium_tmp", "sodium")
                    .renameField("totalCarbs_tmp", "totalCarbs")
                    .renameField("dietaryFiber_tmp", "dietaryFiber")
                    .renameField("sugars_tmp", "sugars")
                    .renameField("protein_tmp", "protein")
                    .renameField("vitaminA_tmp", "vitaminA")
                    .renameField("vitaminC_tmp", "vitaminC")
                    .renameField("calcium_tmp", "calcium")
                    .renameField("iron_tmp", "iron")

            // Advances to 3.
            oldVersion++
        }

        // Version 3 to 4: Shop gets a list of plain strings, which is empty for existing rows.
        if (oldVersion == 3L) {
            schema.get("Shop")!!.addRealmListField("embeddedMenus", String::class.java!!)
            oldVersion++
        }

        // Version 4 to 5: NutritionFact gets a transFat link to Nutrition; existing rows have no
        // linked object.
        if (oldVersion == 4L) {
            // The index form of get returns null for an unknown class. Nutrition is present here
            // whenever the version-2 step has run, in this call or in an earlier launch.
            val nutritionDB = schema["Nutrition"]
            schema.get("NutritionFact")!!.addRealmObjectField("transFat", nutritionDB)

            oldVersion++
        }

        // Version 5 to 6: adds EntityMinified, links OptionSet to ModifierGroup and rebuilds
        // Modifiers.prices. I18n, EntityPrice, ModifierGroup and OptionSet must already exist, or
        // the !! calls throw.
        if (oldVersion == 5L) {
            // Each int and boolean is made nullable straight after being added. id is the primary
            // key, so two EntityMinified objects may not share an id; _id is an ordinary String
            // beside it.
            schema.create("EntityMinified")
                    .addField("_id", String::class.java!!)
                    .addField("id", String::class.java!!)
                    .addRealmObjectField("name", schema.get("I18n")!!)
                    .addRealmObjectField("descriptionWithoutTags", schema.get("I18n")!!)
                    .addRealmObjectField("note", schema.get("I18n")!!)
                    .addField("order", Int::class.javaPrimitiveType)
                    .setRequired("order", false)
                    .addField("image", String::class.java!!)
                    .addField("parentId", String::class.java!!)
                    .addField("path", String::class.java!!)
                    .addField("published", Boolean::class.javaPrimitiveType)
                    .setRequired("published", false)
                    .addField("type", String::class.java!!)
                    .addField("displayType", String::class.java!!)
                    .addField("numberOfColumns", Int::class.javaPrimitiveType)
                    .setRequired("numberOfColumns", false)
                    .addField("hideGridTitles", Boolean::class.javaPrimitiveType)
                    .setRequired("hideGridTitles", false)
                    .addRealmListField("entityProperties", String::class.java!!)
                    .addRealmListField("prices", schema.get("EntityPrice")!!)
                    .addPrimaryKey("id")

            // Existing OptionSet rows start with no linked ModifierGroup.
            schema.get("OptionSet")!!
                    .addRealmObjectField("modifierGroupObject", schema.get("ModifierGroup")!!)
            // prices is dropped and added again as a list of EntityPrice. Nothing is copied
            // across, so every existing Modifiers row ends with an empty prices list.
            schema.get("Modifiers")!!
                    .removeField("prices")
                    .addRealmListField("prices", schema.get("EntityPrice")!!)

            oldVersion++
        }

        // Version 6 to 7: adds FlatMenuItem, keyed by id, with nullable published, index, order,
        // columns and hideTitles, plus links to I18n and EntityPrice. No existing data is copied
        // into it.
        if (oldVersion == 6L) {
            schema.create("FlatMenuItem")
                    .addField("id", String::class.java!!)
                    .addRealmObjectField("name", schema.get("I18n")!!)
                    .addRealmObjectField("description", schema.get("I18n")!!)
                    .addRealmObjectField("note", schema.get("I18n")!!)
                    .addField("menuId", String::class.java!!)
                    .addField("parentId", String::class.java!!)
                    .addField("model", String::class.java!!)
                    .addField("type", String::class.java!!)
                    .addField("path", String::class.java!!)
                    .addField("image", String::class.java!!)
                    .addField("published", Boolean::class.javaPrimitiveType)
                    .setRequired("published", false)
                    .addField("index", Int::class.javaPrimitiveType)
                    .setRequired("index", false)
                    .addField("order", Int::class.javaPrimitiveType)
                    .setRequired("order", false)
                    .addField("video", String::class.java!!)
                    .addRealmListField("prices", schema.get("EntityPrice")!!)
                    .addRealmListField("properties", String::class.java!!)
                    .addField("display", String::class.java!!)
                    .addField("columns", Int::class.javaPrimitiveType)
                    .setRequired("columns", false)
                    .addField("hideTitles", Boolean::class.javaPrimitiveType)
                    .setRequired("hideTitles", false)
                    .addField("thumbnail", String::class.java!!)
                    .addPrimaryKey("id")

            oldVersion++
        }

        // Version 7 to 8: FeedbackResultItem is created first and kept in newTempFeedback, because
        // FeedbackBulkResult's survey list must reference an existing class.
        if (oldVersion == 7L) {
            val newTempFeedback = schema.create("FeedbackResultItem")
                    .addField("question", String::class.java!!)
                    .addField("answer", String::class.java!!)
                    .addField("type", String::class.java!!)

            // FeedbackBulkResult is keyed by id, and its createdAt is stored as a String.
            schema.create("FeedbackBulkResult")
                    .addField("id", String::class.java!!)
                    .addRealmListField("survey", newTempFeedback)
                    .addField("shop", String::class.java!!)
                    .addField("form", String::class.java!!)
                    .addField("createdAt", String::class.java!!)
                    .addPrimaryKey("id")

            oldVersion++
        }

        // Version 8 to 9: I18n gains a String id, null for existing rows.
        if (oldVersion == 8L) {
            schema.get("I18n")!!
                    .addField("id", String::class.java!!)

            oldVersion++
        }

        // Version 9 to 10: a nullable barcode String is added to both Modifiers and Entity.
        if (oldVersion == 9L) {
            schema.get("Modifiers")!!
                    .addField("barcode", String::class.java!!)

            schema.get("Entity")!!
                    .addField("barcode", String::class.java!!)

            oldVersion++
        }

        // Version 10 to 11: zhHans is removed without its text being copied, so stored zhHans
        // values are gone. zh and fa start as null.
        if (oldVersion == 10L) {
            schema.get("I18n")!!
                    .removeField("zhHans")
                    .addField("zh", String::class.java!!)
                    .addField("fa", String::class.java!!)

            oldVersion++
        }

        // Version 11 to 12: adds a nullable ku String to I18n.
        if (oldVersion == 11L) {
            schema.get("I18n")!!
                    .addField("ku", String::class.java!!)

            oldVersion++
        }

        // Version 12 to 13: adds a nullable ckb String to I18n.
        if (oldVersion == 12L) {
            schema.get("I18n")!!
                    .addField("ckb", String::class.java!!)

            oldVersion++
        }

        // Version 13 to 14: ShopOptions gains a boolean that is made nullable right after being
        // added.
        if (oldVersion == 13L) {
            schema.get("ShopOptions")!!
                    .addField("displayIGLabels", Boolean::class.javaPrimitiveType)
                    .setRequired("displayIGLabels", false)

            oldVersion++
        }

        // Version 14 to 15: adds a nullable cs String to I18n.
        if (oldVersion == 14L) {
            schema.get("I18n")!!
                    .addField("cs", String::class.java!!)

            oldVersion++
        }

        // Version 15 to 16: builds the opening-hours classes bottom-up, since each link or list
        // field needs its target class to exist. The order is Hour, then Friday and Dates, which
        // list Hours, then Days, then Availability, then the link on Entity.
        if (oldVersion == 15L) {
            schema.create("Hour")
                    .addField("start", String::class.java!!)
                    .addField("end", String::class.java!!)
                    .addField("id", String::class.java!!)

            // create already returned this class; the lookup only gives it a handle for the list
            // fields below.
            val hourDB = schema["Hour"]

            // Friday is the per-day shape, a nullable active flag plus a list of Hour ranges. Days
            // uses it for all seven weekdays, not only Friday.
            schema.create("Friday")
                    .addField("active", Boolean::class.javaPrimitiveType)
                    .setRequired("active", false)
                    .addRealmListField("hours", hourDB)


            // Dates holds start and end as Strings, a nullable allday flag and its own list of
            // Hour ranges.
            schema.create("Dates")
                    .addField("allday", Boolean::class.javaPrimitiveType)
                    .setRequired("allday", false)
                    .addField("start", String::class.java!!)
                    .addField("end", String::class.java!!)
                    .addRealmListField("hours", hourDB)

            val fridayDB = schema["Friday"]
            val datesDB = schema["Dates"]

            // Each weekday link points at the Friday class, so each day of a Days object is a
            // separate Friday object. Existing data has none.
            schema.create("Days")
                    .addRealmObjectField("sunday", fridayDB)
                    .addRealmObjectField("monday", fridayDB)
                    .addRealmObjectField("tuesday", fridayDB)
                    .addRealmObjectField("wednesday", fridayDB)
                    .addRealmObjectField("thursday", fridayDB)
                    .addRealmObjectField("friday", fridayDB)
                    .addRealmObjectField("saturday", fridayDB)

            val daysDB = schema["Days"]

            // Availability combines a type String with one Dates link and one Days link.
            schema.create("Availability")
                    .addField("type", String::class.java!!)
                    .addRealmObjectField("dates", datesDB)
                    .addRealmObjectField("days", daysDB)

            val availabilityDB = schema["Availability"]

            // Existing Entity rows get no Availability object; the link stays null until something
            // sets it.
            schema.get("Entity")!!
                    .addRealmObjectField("availability", availabilityDB)

        }

    }
}
