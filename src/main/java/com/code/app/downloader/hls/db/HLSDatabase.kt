package com.code.app.downloader.hls.db

import d3.c0.z

/**
 * It declares no members and takes all behavior from z.
 */
abstract class HLSDatabase : z()
