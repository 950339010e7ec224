/*
 * Stand-in for InMobi's InMobiAdRequestStatus: why a load failed.
 */
package com.inmobi.ads;

/**
 * Empty, while the real one carries a status code and a message.
 */
public class InMobiAdRequestStatus {
}
