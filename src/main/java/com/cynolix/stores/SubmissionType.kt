/*
 * Two kinds of submission: ENTER and CLICK.
 */
package com.cynolix.stores

enum class SubmissionType {
    ENTER,
    CLICK,
}
