"""View binding classes from layouts (to be written)."""
def generate(res, java, out):
    pass
