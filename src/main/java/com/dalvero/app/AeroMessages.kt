/*
 * Joins the common labels and communication error texts into one message set.
 */
package com.dalvero.app

import com.dalvero.app.comm.CommunicationErrorMessages

interface AeroMessages: CommonMessages, CommunicationErrorMessages
