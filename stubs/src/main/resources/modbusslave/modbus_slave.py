# Stands in for a Modbus TCP device (slave) for runs and tests of the device drivers: starts the
# served pymodbus server (Debian python3-pymodbus) on 127.0.0.1 with 200 coils, discrete inputs,
# input registers and holding registers from address 0. Its registers are set by any Modbus client.
# With RTU, the same device also answers Modbus RTU frames (CRC) on that TCP port of 127.0.0.1,
# or on that serial device path (e.g. a socat pty).
# Usage: /usr/bin/python3 modbus_slave.py PORT [RTU]
import asyncio
import logging
import sys
from pymodbus.datastore import ModbusSequentialDataBlock, ModbusServerContext, ModbusSlaveContext
from pymodbus.server import StartAsyncSerialServer, StartAsyncTcpServer
from pymodbus.transaction import ModbusRtuFramer

logging.getLogger("pymodbus").setLevel(logging.CRITICAL)  # a client closing its socket is logged as an error
store = ModbusSlaveContext(di=ModbusSequentialDataBlock(0, [0] * 200), co=ModbusSequentialDataBlock(0, [0] * 200),
                           hr=ModbusSequentialDataBlock(0, [0] * 200), ir=ModbusSequentialDataBlock(0, [0] * 200),
                           zero_mode=True)
context = ModbusServerContext(slaves=store, single=True)


async def serve():
    servers = [await StartAsyncTcpServer(context=context, address=("127.0.0.1", int(sys.argv[1])), defer_start=True)]
    if len(sys.argv) > 2 and sys.argv[2].isdigit():
        servers.append(await StartAsyncTcpServer(context=context, framer=ModbusRtuFramer,
                                                 address=("127.0.0.1", int(sys.argv[2])), defer_start=True))
    elif len(sys.argv) > 2:
        servers.append(await StartAsyncSerialServer(context=context, framer=ModbusRtuFramer, port=sys.argv[2], defer_start=True))
        await servers[-1].start()
    await asyncio.gather(*(server.serve_forever() for server in servers))

asyncio.run(serve())
