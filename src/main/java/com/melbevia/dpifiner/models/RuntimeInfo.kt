/*
 * A model with no fields whose constructor calls DeviceProbe.osVersion and reads the
 * java.vm.version property.
 */
package com.melbevia.dpifiner.models

import com.palib.framework.data.AbstractBaseModel
import com.melbevia.dpifiner.device.DeviceProbe

class RuntimeInfo : AbstractBaseModel() {
    init {
        DeviceProbe.osVersion()
        System.getProperty("java.vm.version")
    }
}
