/*
 * Stores open and close values as plain strings, with no parsing or checking done here.
 */
package com.cynolix.api

data class HoursOfOperation(val close: String, val open: String)
