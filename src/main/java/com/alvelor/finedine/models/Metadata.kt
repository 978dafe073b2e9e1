/*
 * Declares Metadata as an empty class with no properties or behavior.
 */
package com.alvelor.finedine.models

class Metadata
