# Stands in for a Modbus TCP device (slave) for runs and tests of the device drivers: starts the
# served pymodbus server (Debian python3-pymodbus) on 127.0.0.1 with 200 coils, discrete inputs,
# input registers and holding registers from address 0. Its registers are set by any Modbus client.
# Usage: /usr/bin/python3 modbus_slave.py PORT
import logging
import sys
from pymodbus.datastore import ModbusSequentialDataBlock, ModbusServerContext, ModbusSlaveContext
from pymodbus.server import StartTcpServer

logging.getLogger("pymodbus").setLevel(logging.CRITICAL)  # a client closing its socket is logged as an error
store = ModbusSlaveContext(di=ModbusSequentialDataBlock(0, [0] * 200), co=ModbusSequentialDataBlock(0, [0] * 200),
                           hr=ModbusSequentialDataBlock(0, [0] * 200), ir=ModbusSequentialDataBlock(0, [0] * 200),
                           zero_mode=True)
StartTcpServer(context=ModbusServerContext(slaves=store, single=True), address=("127.0.0.1", int(sys.argv[1])))
